/*
 * Builds the header of the pre-natal print. It reads the pregnant citizen's identity and address,
 * the professional's name, CBO and class council, and the pregnancy's high-risk flag, DUM,
 * planning flag and type. query() lists citizen, lotacao and pre-natal as three unjoined roots and
 * pins each with its own condition from the GestantePreNatalImpressaoFilter, so the result
 * combines the matched rows. select() reads each column from those roots or their joins into the
 * gestante, profissional and gestacao parts of the DTO.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal;

import br.gov.bradebex.esus.atendimento.prenatal.ImpressaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.prenatal.MImpressaoPreNatalDto;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.prenatal.QPreNatal;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoGravidezSelectionConverter;
import br.gov.bradebex.esus.user.acompanhamento.filter.GestantePreNatalImpressaoFilter;
import br.gov.bradebex.esus.user.converter.TipoSanguineoSelectionConverter;
import br.ufsc.bridge.data.command.querydsl.jpa.SimpleJpaDslQueryCommand;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.model.cbo.QCbo;
import br.ufsc.bridge.pec.model.cidadao.QCidadao;
import br.ufsc.bridge.pec.model.endereco.QLocalidade;
import br.ufsc.bridge.pec.model.endereco.QPais;
import br.ufsc.bridge.pec.model.endereco.QUF;
import br.ufsc.bridge.pec.model.lotacao.QLotacao;
import br.ufsc.bridge.pec.model.profissional.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.QProfissional;

import com.mysema.query.jpa.JPQLQuery;

public class ImpressaoPreNatalDtoQueryCommand extends SimpleJpaDslQueryCommand<GestantePreNatalImpressaoFilter, ImpressaoPreNatalDto> {

	private final QCidadao qCidadao = QCidadao.cidadao;
	private final QLocalidade qLocalidade = QLocalidade.localidade;

	private final QProfissional qProfissional = QProfissional.profissional;
	private final QLotacao qLotacao = QLotacao.lotacao;
	private final QConselhoClasse qConselhoClasse = QConselhoClasse.conselhoClasse;
	/**
	 * Named alias for the UF that issued the professional's class council.
	 */
	private final QUF qUfConselhoClasse = new QUF("UfConselhoClasse");

	private final QCbo qCbo = QCbo.cbo;
	private final QPreNatal qPreNatal = QPreNatal.preNatal;
	private final QAtendimentoProfissional qSubAtendimentoProfissional = new QAtendimentoProfissional("sub");
    private final QPais qPais = QPais.pais;
	@Override
	public void query(JPQLQuery query) {

		// Municipality and foreign country are left joins, so a citizen with no address or no
		// foreign country still appears, with those fields null. CBO and professional are inner
		// joins, so the lotacao must have both.
		query.from(qCidadao, qLotacao, qPreNatal).leftJoin(qCidadao.endereco().municipio(), qLocalidade)
			 .leftJoin(qCidadao.paisExterior(), qPais)
		     .innerJoin(qLotacao.cbo(), qCbo).innerJoin(qLotacao.profissional(), qProfissional).leftJoin(qProfissional.conselhoClasse(), qConselhoClasse)
		     .leftJoin(qProfissional.ufEmissoraConselhoClasse(), qUfConselhoClasse);

		query.where(qCidadao.id.eq(filter.getCidadaoId()));
		// The lotacao is chosen by the id of the access held in the filter's user data, not taken
		// from any attendance.
		query.where(qLotacao.id.eq(filter.getUserData().getAcesso().getId()));
		// The pre-natal is found through its problem id, not its own id.
		query.where(qPreNatal.problema().id.eq(filter.getProblemaPreNatalId()));
	}

	public Select<ImpressaoPreNatalDto> select() {

		MImpressaoPreNatalDto meta = MImpressaoPreNatalDto.meta;
		Select<ImpressaoPreNatalDto> select = select(ImpressaoPreNatalDto.class);

		select.as(qCidadao.nome, meta.gestante().nome);
		select.as(qCidadao.nomeSocial, meta.gestante().nomeSocial);
		select.as(qCidadao.cns, meta.gestante().cns);
		// Blood type passes through a converter before reaching the DTO. So does the pregnancy
		// type below, which is selected by its id.
		select.as(qCidadao.tipoSanguineo, meta.gestante().tipoSanguineo, new TipoSanguineoSelectionConverter());
		select.as(qCidadao.dataNascimento, meta.gestante().dataNascimento);
		select.as(qLocalidade.nome, meta.gestante().municipioResidencia);
		select.as(qCidadao.endereco().bairro, meta.gestante().bairro);
		select.as(qCidadao.endereco().numero, meta.gestante().numero);
		select.as(qCidadao.endereco().logradouro, meta.gestante().logradouro);
		select.as(qCidadao.endereco().complemento, meta.gestante().complemento);
		select.as(qCidadao.localidadeExterior, meta.gestante().municipioExterior);
		select.as(qPais.nome, meta.gestante().paisExterior);

		select.as(qProfissional.nome(), meta.profissional().nomeProfissional);
		select.as(qCbo.nome, meta.profissional().cbo);

		select.as(qConselhoClasse.sigla, meta.profissional().siglaConselhoClasse);
		// Here the council number and UF come from the professional record. The consultation and
		// history queries read them from the attendance instead.
		select.as(qProfissional.numeroConselhoClasse, meta.profissional().numeroConselhoClasse);
		select.as(qUfConselhoClasse.sigla, meta.profissional().ufConselhoClasse);

		select.as(qPreNatal.altoRisco, meta.gestacao().altoRisco);
		select.as(qPreNatal.ultimoDum, meta.gestacao().dum);
		select.as(qPreNatal.gravidezPlanejada, meta.gestacao().gravidezPlanejada);
		select.as(qPreNatal.tipoGravidez().id, meta.gestacao().descricaoTipoGravidez, new TipoGravidezSelectionConverter());

		return select;
	}
}
