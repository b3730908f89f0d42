/*
 * Builds the bean factory that pairs each sync-server DTO class with the protocol transport class
 * it maps to. getInstance takes the factory from BeanFactory.getInstance, fills a fresh map with
 * the sixteen DTO-to-transport pairs and hands that map to the factory through setClasses before
 * returning it. The pairs line up with the type arguments of the senders: CidadaoRowItemSyncDto
 * goes to CidadaoRowItemTransport, as in CidadaoSyncACServerSenderImpl. A DTO type left out of the
 * map gets no transport pairing from this factory.
 */
package br.gov.bradebex.esus.pec.business.impl.server;

import br.gov.bradebex.esus.sync.common.api.bean.BeanFactory;
import br.gov.bradebex.esus.sync.common.protocol.dto.cds.visitadomiciliar.IvcfTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.cds.visitadomiciliar.UltimoIvcfCidadaoTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.CidadaoProntuarioTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.CidadaoRowItemTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.CidadaoTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.DomicilioTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.EquipeTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.FamiliaTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.FichaAtividadeColetivaRowItemTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.GrupoAtividadeColetivaTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.LotacaoRowItemTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.LotacaoTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.ProcedimentoTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.ProfissionalTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.UnidadeSaudeTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.VisitaDomiciliarAcsTransport;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoProntuarioSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.DomicilioSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.EquipeSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.FamiliaSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.FichaAtividadeColetivaRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.GrupoAtividadeColetivaSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.IvcfSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.ProcedimentoSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.ProfissionalSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.UltimoIvcfCidadaoSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.UnidadeSaudeSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.VisitaDomiciliarAcsSyncDto;

import java.util.HashMap;
import java.util.Map;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public class SyncServerTransportFactory {

    private SyncServerTransportFactory() {

    }

	/**
	 * Each call builds a new map and passes it to the factory, so the factory receives the mapping
	 * again on every call.
	 */
	public static BeanFactory<?, ?> getInstance() {
		BeanFactory<?, ?> bean = BeanFactory.getInstance();

		// Keys are sync DTO classes and values are transport classes. Because this is a HashMap,
		// putting the same DTO class twice keeps only the later transport class.
		Map<Class<?>, Class<?>> classes = new HashMap<Class<?>, Class<?>>();

		// Registry and staff types: unit, team, professional and assignment.
		classes.put(UnidadeSaudeSyncDTO.class, UnidadeSaudeTransport.class);
		classes.put(EquipeSyncDTO.class, EquipeTransport.class);
		classes.put(ProfissionalSyncDTO.class, ProfissionalTransport.class);
		classes.put(LotacaoSyncDTO.class, LotacaoTransport.class);

		// Household and citizen records.
		classes.put(DomicilioSyncDTO.class, DomicilioTransport.class);
		classes.put(CidadaoSyncDTO.class, CidadaoTransport.class);

		// Both IVCF types sit beside the citizen record and family types.
		classes.put(UltimoIvcfCidadaoSyncDTO.class, UltimoIvcfCidadaoTransport.class);
		classes.put(IvcfSyncDTO.class, IvcfTransport.class);
		classes.put(CidadaoProntuarioSyncDTO.class, CidadaoProntuarioTransport.class);
		classes.put(FamiliaSyncDTO.class, FamiliaTransport.class);

		// Collective-activity group and procedure catalogue, which the AC senders
		// GrupoAtividadeColetiva and ProcedimentoSyncAC use as their DTO and transport pairs.
		classes.put(GrupoAtividadeColetivaSyncDto.class, GrupoAtividadeColetivaTransport.class);
		classes.put(ProcedimentoSyncDto.class, ProcedimentoTransport.class);

		// Row-item variants are registered apart from their full counterparts, so
		// LotacaoRowItemSyncDto and LotacaoSyncDTO each map to their own transport.
		classes.put(LotacaoRowItemSyncDto.class, LotacaoRowItemTransport.class);
        classes.put(CidadaoRowItemSyncDto.class, CidadaoRowItemTransport.class);

		classes.put(FichaAtividadeColetivaRowItemSyncDto.class, FichaAtividadeColetivaRowItemTransport.class);

		classes.put(VisitaDomiciliarAcsSyncDto.class, VisitaDomiciliarAcsTransport.class);

		// The map is set only after every pair is added, so the factory never receives a partly
		// filled mapping from this method.
		bean.setClasses(classes);

		return bean;
	}
}
