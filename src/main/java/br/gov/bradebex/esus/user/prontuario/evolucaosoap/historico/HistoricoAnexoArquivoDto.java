/*
 * An attached file as listed in the history: its titulo, observacao and
 * CategoriaArquivoAtendProfEnum category. The file content itself is not held here.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.model.arquivo.CategoriaArquivoAtendProfEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoAnexoArquivoDto {

	private String titulo;
	private String observacao;
	private CategoriaArquivoAtendProfEnum categoria;
}
