/*
 * Static converters from the JPA address entities to their DTOs. Both return null for null input,
 * and localidadeJpaToDto converts its nested UF through UfJpaToDto.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services.helper;

import br.gov.bradebex.esus.endereco.UfDto;
import br.gov.bradebex.esus.endereco.localidade.LocalidadeSelectDto;
import br.ufsc.bridge.pec.model.endereco.Localidade;
import br.ufsc.bridge.pec.model.endereco.UF;

public class EnderecoConverterHelper {

    public static LocalidadeSelectDto localidadeJpaToDto(Localidade jpa) {
        if (jpa == null) {
            return null;
        }
        // The flag is true only when the situation code equals SEM_CEP_POR_RUA; a null code gives
        // false, because equals is called on the constant.
        return new LocalidadeSelectDto(jpa.getId(), jpa.getNome(),
                LocalidadeSelectDto.SEM_CEP_POR_RUA.equals(jpa.getCoSituacaoLocalidade()), jpa.getCep8(),
                UfJpaToDto(jpa.getUf()), jpa.getIbge());
    }

    public static UfDto UfJpaToDto(UF jpa) {
        if (jpa == null) {
            return null;
        }
        return new UfDto(jpa.getId(), jpa.getSigla(), jpa.getNome(), jpa.getNumeroDne());
    }

}
