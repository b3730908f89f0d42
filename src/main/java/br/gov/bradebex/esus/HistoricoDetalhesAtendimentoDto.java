/*
 * Holds the header details of one care-history attendance: date-time and coTurno, dental
 * consultation type, data origin, attendance type and subtype as enum ids with a subtype
 * description, the modal to open, stRegistroTardio, place and creation date, plus the citizen's
 * identity and a professional DTO created empty. Lombok generates the accessors.
 */
package br.gov.bradebex.esus;

import java.util.Date;

import br.gov.bradebex.esus.enums.HistoricoTipoModalEnum;
import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.gov.bradebex.esus.enums.TipoConsultaOdontoEnum;
import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoDetalhesAtendimentoDto {

	private Date dataHorario;
	private Long coTurno;
	private TipoConsultaOdontoEnum tipoConsultaOdontoEnum;
	private OrigemDadosEnum origemDadosEnum;
	private String cpfCnsCidadao;
	private HistoricoAtendimentoProfissionalDto historicoAtendimentoProfissionalDto = new HistoricoAtendimentoProfissionalDto();
	private String nomeCidadao;
	private Date dataNascimentoCidadao;
	private Sexo sexoCidadao;
	private Long idGeneroCidadao;
	private String nomeMae;
	private EnumId<Long> tipoAtendimento;
	private EnumId<Long> subTipoAtendimento;
	private String subTipoAtendimentoDescricao;
	private HistoricoTipoModalEnum tipoModal;
	private Boolean stRegistroTardio;
	private String noLocalAtendimento;
	private Date dtCriacaoRegistro;
}
