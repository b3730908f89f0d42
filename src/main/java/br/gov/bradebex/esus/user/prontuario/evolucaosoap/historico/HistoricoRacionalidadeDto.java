package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The health rationality (integrative practices) of an individual attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoRacionalidadeDto {

	private Long id;
	private String picRacList;
	private boolean hasPicRac;

	/**
	 * The integrative practices, then the health rationalities, as one comma-separated text.
	 */
	public void setPicRacList(List<String> pics, List<String> racs) {
		picRacList = Stream.concat(pics.stream(), racs.stream()).collect(Collectors.joining(", "));
	}
}
