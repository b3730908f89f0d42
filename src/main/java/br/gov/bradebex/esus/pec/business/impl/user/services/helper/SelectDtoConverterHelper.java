/*
 * Joins the descricao of each SelectDto in the list into one string with " / " between them.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services.helper;

import br.gov.braretro.common.SelectDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectDtoConverterHelper {
	
	public static String selectDtoListToString(List<SelectDto> selectDtos){
		List<String> retorno = new ArrayList<String>();
		for(SelectDto dto : selectDtos){
			retorno.add(dto.getDescricao());
		}
		// Descriptions A and B give "A / B".
		return StringUtils.join(retorno.iterator(), " / ");
	}

}
