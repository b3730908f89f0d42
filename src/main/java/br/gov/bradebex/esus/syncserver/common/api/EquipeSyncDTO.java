/*
 * Sync data holding an ine, a name and a boxed ativo flag, with Lombok getters and setters.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class EquipeSyncDTO {

	private String ine;
	private String nome;
	private Boolean ativo;
}
