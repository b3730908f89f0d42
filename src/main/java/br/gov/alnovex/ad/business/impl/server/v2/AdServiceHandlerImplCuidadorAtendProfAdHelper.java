/*
 * Copies the caregiver's CNS, CPF, name and birth date from the citizen DTO onto a home care
 * attendance and sets its caregiver type reference; when the DTO is null, nothing changes.
 */
package br.gov.alnovex.ad.business.impl.server.v2;

import br.gov.alnovex.ad.common.api.AtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.esus.model.atencaodomiciliar.AtendimentoProfissionalAtencaoDomiciliar;
import br.ufsc.bridge.pec.model.ad.CdsTipoCuidador;
import br.ufsc.bridge.pec.model.enums.CuidadorDbEnum;

public class AdServiceHandlerImplCuidadorAtendProfAdHelper {
	
	public static void extractCuidador(AdServiceHandlerImpl handler, AtendimentoProfissionalAtencaoDomiciliar atendimentoAd, AtencaoDomiciliarCidadaoDto cidadaoAdDto) {
		if(cidadaoAdDto != null) {
			atendimentoAd.setNuCNSCuidador(cidadaoAdDto.getCnsCuidador());
			atendimentoAd.setNuCpfCuidador(cidadaoAdDto.getCpfCuidador());
			atendimentoAd.setNomeCuidador(cidadaoAdDto.getNomeCuidador());
			atendimentoAd.setDtNascimentoCuidador(cidadaoAdDto.getNascimentoCuidador());
			// A citizen flagged as having no caregiver gets NAO_POSSUI whatever relationship is
			// recorded; otherwise the relationship is used, and a missing relationship yields a
			// null id.
			CuidadorDbEnum cuidadorDbEnum = cidadaoAdDto.getNaoPossuiCuidador() ? CuidadorDbEnum.NAO_POSSUI : cidadaoAdDto.getRelacaoCuidadorCidadao();
			Long id = cuidadorDbEnum == null ? null : cuidadorDbEnum.getId();
			atendimentoAd.setTipoCuidador(handler.getReference(CdsTipoCuidador.class, id));
		}
	}
}
