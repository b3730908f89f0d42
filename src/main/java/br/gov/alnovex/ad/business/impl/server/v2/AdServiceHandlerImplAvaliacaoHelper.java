/*
 * Stores each eligibility assessment received in a transmission session as a chain of new records.
 * First comes an Atendimento on the given prontuário, then a professional attendance of the
 * eligibility-evaluation type, then the home care attendance that holds the assessment details.
 * Lookups go through handler.getReference and writes through handler.dao.persist.
 * AdServiceHandlerImplToJpaHelper builds the first two entities, and
 * AdServiceHandlerImplCuidadorAtendProfAdHelper applies the caregiver data.
 * extractAtendimentoProfissionalAtencaoDomiciliar links the home care record to its professional
 * attendance and stamps it with the session's device data.
 */
package br.gov.alnovex.ad.business.impl.server.v2;

import br.gov.alnovex.ad.common.AdTransmissao2SessionDTO;
import br.gov.alnovex.ad.common.api.AtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.ad.transport2.TAvaliacao;
import br.gov.bradebex.ad.transport2.TConclusaoInelegivel;
import br.gov.bradebex.ad.transport2.TQuestao;
import br.gov.bradebex.ad.transport2.TSyncException;
import br.gov.bradebex.esus.enums.TipoAtendimentoProfissionalEnum;
import br.gov.bradebex.esus.model.atencaodomiciliar.AtendimentoProfissionalAtencaoDomiciliar;
import br.gov.bradebex.esus.model.atencaodomiciliar.AtendimentoProfissionalAtencaoDomiciliarQuestao;
import br.gov.bradebex.esus.model.atencaodomiciliar.TipoElegivel;
import br.gov.bradebex.esus.model.atencaodomiciliar.TipoMotivoInegibilidade;
import br.gov.bradebex.esus.model.res.Atendimento;
import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import br.gov.bradebex.esus.model.res.Prontuario;
import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;
import br.ufsc.bridge.pec.model.ad.AtencaoDomiciliarModalidade;
import br.ufsc.bridge.pec.model.ad.AtencaoDomiciliarOrigem;
import br.ufsc.bridge.pec.model.cid10.Cid10;
import br.ufsc.bridge.pec.model.endereco.UF;
import br.ufsc.bridge.pec.model.lotacao.Lotacao;
import br.ufsc.bridge.pec.model.profissional.ConselhoClasse;

import com.lantanor.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AdServiceHandlerImplAvaliacaoHelper {
	
	//map(AvaliacaoAD,Atendimento)
	//map(AvaliacaoAD,AtendimentoProfissional)
	//map(AvaliacaoAD,AtendimentoProfissionalAD)
	public static void extractAvaliacao(
		AdServiceHandlerImpl handler,
		AdTransmissao2SessionDTO session, 
		List<TAvaliacao> avaliacoes, 
		Prontuario prontuarioJpa, 
		AtencaoDomiciliarCidadaoDto cidadaoAdDto) throws TSyncException{	
		
		// Each assessment is handled on its own. Its lotação is passed to both entity builders and
		// also supplies the professional's council data below.
		for(TAvaliacao avaliacao: avaliacoes) {
			Lotacao lotacao = handler.getReference(Lotacao.class, avaliacao.getIdLotacaoProfissional());
			Date dataAtendimento = TransportConverter.getDate(avaliacao, TAvaliacao._Fields.DATA);
			Atendimento atendimentoJpa = AdServiceHandlerImplToJpaHelper.extractAtendimentoJpa(handler, prontuarioJpa, dataAtendimento, lotacao);
			// The Atendimento is persisted before the professional attendance is built from it,
			// and persisted again at the end of the loop once the dependent records are filled.
			handler.dao.persist(atendimentoJpa);
			AtendimentoProfissional atendimentoProfissionalJpa = AdServiceHandlerImplToJpaHelper.extractAtendimentoProfissionalJpa(handler, dataAtendimento, lotacao, atendimentoJpa, TipoAtendimentoProfissionalEnum.AVALIACAO_ELEGIBILIDADE.getId(), session);
			handler.dao.persist(atendimentoProfissionalJpa);
			// Assessments that carry no PEC id get a random UUID.
			if(!avaliacao.isSetIdPec()) {
				atendimentoProfissionalJpa.setUuid(UUID.randomUUID().toString());
			}			
			// The issuing state and the council are set as references only when the professional
			// has them; the council number is copied from the assessment as received.
			if(lotacao.getProfissional().getUfEmissoraConselhoClasse() != null) {
				atendimentoProfissionalJpa.setUfEmissoraConselhoClasse(handler.dao.getReference(UF.class, lotacao.getProfissional().getUfEmissoraConselhoClasse().getId()));
			}
			if(lotacao.getProfissional().getConselhoClasse() != null) {
				atendimentoProfissionalJpa.setConselhoClasse(handler.dao.getReference(ConselhoClasse.class, lotacao.getProfissional().getConselhoClasse().getId()));
			}
			atendimentoProfissionalJpa.setNumeroConselhoClasse(avaliacao.getRegistroConselhoClasse());
			AtendimentoProfissionalAtencaoDomiciliar atendimentoAd = extractAtendimentoProfissionalAtencaoDomiciliar(atendimentoProfissionalJpa, session);
			
			// The three CID-10 codes are independent: each is looked up only when its own field is
			// set, so a missing principal code does not stop the secondary ones from being stored.
			if(avaliacao.isSetCid10Principal()) {
				atendimentoAd.setCid10Principal(handler.getReference(Cid10.class, avaliacao.getCid10Principal()));
			}
			if(avaliacao.isSetCid10Secundario1()) {
				atendimentoAd.setCid10Secundario1(handler.getReference(Cid10.class, avaliacao.getCid10Secundario1()));
			}
			if(avaliacao.isSetCid10Secundario2()) {
				atendimentoAd.setCid10Secundario2(handler.getReference(Cid10.class, avaliacao.getCid10Secundario2()));
			}
			atendimentoAd.setElegivel(TransportConverter.getWBoolean(avaliacao, TAvaliacao._Fields.ELEGIVEL));
			// An assessment without a modalidade is stored with the INELEGIVEL modalidade;
			// otherwise the enum's numeric value is used as the modalidade id.
			if(avaliacao.isSetModalidade()) {
				atendimentoAd.setModalidade(
						handler.getReference(AtencaoDomiciliarModalidade.class, NumberUtils.castToLong(avaliacao.getModalidade().getValue()))
						);
			}else {
				atendimentoAd.setModalidade(handler.getReference(AtencaoDomiciliarModalidade.class, NumberUtils.castToLong(AtencaoDomiciliarModalidadeDbEnum.INELEGIVEL.getId())));
			}
			
			// Each ineligibility reason becomes a TipoMotivoInegibilidade reference keyed by the
			// enum value, and the list is set only when the field is present.
			if(avaliacao.isSetConclusaoInelegivel()) {
				List<TipoMotivoInegibilidade> motivosInegibilidade = new ArrayList<TipoMotivoInegibilidade>();
				for(TConclusaoInelegivel tConclusaoInelegivel: avaliacao.getConclusaoInelegivel()) {
					motivosInegibilidade.add(handler.getReference(TipoMotivoInegibilidade.class, NumberUtils.castToLong(tConclusaoInelegivel.getValue())));
				}
				atendimentoAd.setMotivosInegibilidade(motivosInegibilidade);
			}
			if(avaliacao.isSetOrigem()) {
				atendimentoAd.setOrigem(handler.getReference(AtencaoDomiciliarOrigem.class, NumberUtils.castToLong(avaliacao.getOrigem().getValue())));
			}
			if(avaliacao.isSetConclusaoElegivel()) {
				atendimentoAd.setTipoElegivel(handler.getReference(TipoElegivel.class, NumberUtils.castToLong(avaliacao.getConclusaoElegivel().getValue())));
			}
			if(avaliacao.isSetQuestoes()) {
				List<AtendimentoProfissionalAtencaoDomiciliarQuestao> questoes = new ArrayList<AtendimentoProfissionalAtencaoDomiciliarQuestao>();
				for(TQuestao tQuestao: avaliacao.getQuestoes()) {
					AtendimentoProfissionalAtencaoDomiciliarQuestao e = new AtendimentoProfissionalAtencaoDomiciliarQuestao();
					e.setDescricao(TransportConverter.getString(tQuestao, TQuestao._Fields.DESCRICAO));
					// Status is 1 only when presente is exactly true; false or a null value both
					// give 0.
					if (Boolean.TRUE.equals(TransportConverter.getWBoolean(tQuestao, TQuestao._Fields.PRESENTE))) { 
						e.setStatus(1);					
					}else {
						e.setStatus(0);
					}
					e.setOrdem(TransportConverter.getWInt(tQuestao, TQuestao._Fields.ORDEM));
					e.setAtendimentoProfissionalAD(atendimentoAd);
					
					// numero is copied into situacaoPresente only when set; otherwise the entity's
					// default stays.
					if(tQuestao.isSetNumero()) {
						e.setSituacaoPresente(tQuestao.getNumero());
					}
					
					questoes.add(e);
				}
				atendimentoAd.setQuestoesElegibilidade(questoes);
			}
			// Caregiver data comes from the citizen DTO, not from the assessment, so every
			// assessment in the list gets the same caregiver fields.
			AdServiceHandlerImplCuidadorAtendProfAdHelper.extractCuidador(handler, atendimentoAd, cidadaoAdDto);
			
			handler.dao.persist(atendimentoJpa);
			handler.dao.persist(atendimentoAd);
		}
	}		
	
	/**
	 * Builds an unsaved home care attendance linked to the given professional attendance and
	 * copies the device manufacturer, model and app serial number from the session data; the
	 * caller fills the clinical fields and persists it.
	 */
	public static AtendimentoProfissionalAtencaoDomiciliar extractAtendimentoProfissionalAtencaoDomiciliar(AtendimentoProfissional atendimentoProfissionalJpa, AdTransmissao2SessionDTO session) {
		AtendimentoProfissionalAtencaoDomiciliar atendimentoAd = new AtendimentoProfissionalAtencaoDomiciliar();
		atendimentoAd.setAtendimentoProfissional(atendimentoProfissionalJpa);
		atendimentoAd.setFabricanteDispositivo(session.getData().getDeviceManufacturer());
		atendimentoAd.setModeloDispositivo(session.getData().getDeviceModel());
		atendimentoAd.setNumeroSerialAplicativo(session.getData().getSerialNumber());		
		return atendimentoAd;
	}
		
}
