/*
 * Carries the inputs for the AcompanhamentoIdoso print: the prontuario id, the citizen info and
 * the logged user. Its report-interface getters derive the state, municipality, health unit and
 * user names from the user's access and account data, and the birth date from the citizen info.
 * Both cidadaoInfoDto and userData must therefore be set before those getters are called.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.idoso;

import br.gov.bradebex.esus.CidadaoInfoDto;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.report.api.HasEstado;
import br.ufsc.bridge.report.api.HasMunicipio;
import br.ufsc.bridge.report.api.HasUnidadeSaude;
import br.ufsc.bridge.report.api.HasUsuario;

import java.util.Date;

public class AcompanhamentoIdosoImpressaoSeletor implements AcompanhamentoIdosoSeletor, HasUsuario, HasMunicipio, HasUnidadeSaude, HasEstado {

	private Long prontuarioId;
	private CidadaoInfoDto cidadaoInfoDto;
	/**
	 * Supplies the access and account data read by the HasEstado, HasMunicipio, HasUnidadeSaude
	 * and HasUsuario getters.
	 */
	private UserPrincipal userData;

	@Override
	public Date getDataNascimento() {
		// Throws NullPointerException while setCidadaoInfoDto has not been called.
		return cidadaoInfoDto.getDataNascimento();
	}

	@Override
	public String getNomeEstado() {
		return userData.getAcesso().getUfNome();
	}

	@Override
	public String getNomeUnidadeSaude() {
		return userData.getAcesso().getUnidadeSaudeNome();
	}

	@Override
	public String getNomeMunicipio() {
		return userData.getAcesso().getMunicipioNome();
	}

	@Override
	public String getNomeUsuario() {
		return userData.getUsuario().getNome();
	}

	@Override
	public Long getProntuarioId() {
		return prontuarioId;
	}

	public CidadaoInfoDto getCidadaoInfoDto() {
		return cidadaoInfoDto;
	}

	public UserPrincipal getUserData() {
		return userData;
	}

	public void setProntuarioId(final Long prontuarioId) {
		this.prontuarioId = prontuarioId;
	}

	public void setCidadaoInfoDto(final CidadaoInfoDto cidadaoInfoDto) {
		this.cidadaoInfoDto = cidadaoInfoDto;
	}

	public void setUserData(final UserPrincipal userData) {
		this.userData = userData;
	}

}
