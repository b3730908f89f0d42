/*
 * Builds the citizen and professional header for the AcompanhamentoIdoso print. singleResult reads
 * the professional's class council number, issuing state abbreviation and council abbreviation
 * with a SQL query on the SQLContext given at construction. fillWithSeletor then copies the
 * citizen details from the selector's CidadaoInfoDto and takes the professional's name and CBO
 * from the logged user.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.idoso;

import br.gov.bradebex.esus.CidadaoInfoDto;
import br.gov.bradebex.esus.atendimento.acompanhamento.DadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.acompanhamento.MDadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.prenatal.ProfissionalImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.persistence.querydslsql.meta.QTbConselhoClasse;
import br.gov.bradebex.esus.persistence.querydslsql.meta.QTbProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.QTbUf;
import br.gov.bradebex.esus.sql.SQLContext;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;

import com.mysema.query.sql.SQLQuery;

public class AcompanhamentoIdosoDadosCidadaoProfQuery {

	private SQLContext sqlContext;

	public DadosCidadaoProfImpressaoAcompanhamentoDto singleResult(AcompanhamentoIdosoImpressaoSeletor seletor) {

		Select<DadosCidadaoProfImpressaoAcompanhamentoDto> select = new Select<>(DadosCidadaoProfImpressaoAcompanhamentoDto.class);
		// Only the council fields come from the database; every other field is filled from the
		// selector afterwards.
		select.as(QTbProf.tbProf.nuConselhoClasse, MDadosCidadaoProfImpressaoAcompanhamentoDto.meta.profissional().numeroConselhoClasse);
		select.as(QTbUf.tbUf.sgUf, MDadosCidadaoProfImpressaoAcompanhamentoDto.meta.profissional().ufConselhoClasse);
		select.as(QTbConselhoClasse.tbConselhoClasse.sgConselhoClasse, MDadosCidadaoProfImpressaoAcompanhamentoDto.meta.profissional().siglaConselhoClasse);

		SQLQuery query = sqlContext.query();

		query.from(QTbProf.tbProf);
		// Left joins keep the professional row when no council or issuing state is linked, leaving
		// those fields null.
		query.leftJoin(QTbConselhoClasse.tbConselhoClasse).on(QTbProf.tbProf.coConselhoClasse.eq(QTbConselhoClasse.tbConselhoClasse.coConselhoClasse));
		query.leftJoin(QTbUf.tbUf).on(QTbProf.tbProf.coUfEmissoraConselhoClasse.eq(QTbUf.tbUf.coUf));
		// The professional is the logged user's profissionalId, not one chosen through the
		// selector.
		query.where(QTbProf.tbProf.coSeqProf.eq(seletor.getUserData().getUsuario().getProfissionalId()));

		// If no professional row matches, uniqueResult returns null and fillWithSeletor then
		// throws NullPointerException on the first setter.
		DadosCidadaoProfImpressaoAcompanhamentoDto result = query.uniqueResult(select);
		fillWithSeletor(result, seletor);
		return result;
	}

	/**
	 * Requires the selector's cidadaoInfoDto and userData to be set, since both are dereferenced
	 * without checks.
	 */
	private void fillWithSeletor(DadosCidadaoProfImpressaoAcompanhamentoDto result, AcompanhamentoIdosoImpressaoSeletor seletor) {

		CidadaoInfoDto cidadaoInfoDto = seletor.getCidadaoInfoDto();

		result.setNome(cidadaoInfoDto.getNome());
		result.setCns(cidadaoInfoDto.getCns());
		result.setTipoSanguineo(cidadaoInfoDto.getTipoSanguineo());
		// The birth date goes through the selector, which reads it from the same CidadaoInfoDto.
		result.setDataNascimento(seletor.getDataNascimento());
		result.setSexo(cidadaoInfoDto.getSexo());
		result.setMunicipioResidencia(cidadaoInfoDto.getMunicipioResidencia());
		result.setBairro(cidadaoInfoDto.getBairro());
		result.setNumero(cidadaoInfoDto.getNumero());
		result.setLogradouro(cidadaoInfoDto.getLogradouro());
		result.setComplemento(cidadaoInfoDto.getComplemento());
		result.setMunicipioExterior(cidadaoInfoDto.getMunicipioExterior());
		result.setPaisExterior(cidadaoInfoDto.getPaisExterior());

		// Creating an empty profissional when none was projected gives the name and CBO setters
		// below a target.
		if (result.getProfissional() == null) {
			result.setProfissional(new ProfissionalImpressaoAcompanhamentoDto());
		}

		UserPrincipal userData = seletor.getUserData();
		result.getProfissional().setNomeProfissional(userData.getUsuario().getNome());
		result.getProfissional().setCbo(userData.getAcesso().getCboNome());
	}

	public AcompanhamentoIdosoDadosCidadaoProfQuery(final SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}
}
