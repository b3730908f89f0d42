package br.gov.bradebex.esus.pec.business.impl.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Date;

import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.sync.common.api.bean.BeanFactory;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.GrupoAtividadeColetivaTransport;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.LotacaoRowItemTransport;
import br.gov.bradebex.esus.syncserver.common.api.GrupoAtividadeColetivaSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.enums.StatusGrupoDbEnum;

class SyncServerTransportFactoryTest {

	@Test
	void aDtoWithANestedListBecomesItsTransport() {
		GrupoAtividadeColetivaSyncDto grupo = new GrupoAtividadeColetivaSyncDto();
		grupo.setUuid("g1");
		grupo.setTipo(2);
		grupo.setDataUltimaAtividade(new Date(1000L));
		LotacaoRowItemSyncDto profissional = new LotacaoRowItemSyncDto();
		profissional.setCnsProfissional("700000000000001");
		profissional.setStatus(StatusGrupoDbEnum.REMOVIDO);
		grupo.getProfissionais().add(profissional);

		BeanFactory<GrupoAtividadeColetivaSyncDto, GrupoAtividadeColetivaTransport> factory = BeanFactory.getInstance();
		SyncServerTransportFactory.getInstance();
		GrupoAtividadeColetivaTransport transport = factory.convert(grupo);

		assertEquals("g1", transport.getUuid());
		assertEquals(2, transport.getTipo());
		assertEquals(1000L, transport.getDataUltimaAtividade());
		assertFalse(transport.isSetNome());
		LotacaoRowItemTransport item = transport.getProfissionais().get(0);
		assertEquals("700000000000001", item.getCnsProfissional());
		assertEquals("REMOVIDO", item.getStatus());
		assertEquals(0, transport.getParticipantesSize());
	}
}
