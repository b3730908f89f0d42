package br.gov.alnovex.ad.common;

import br.gov.bradebex.ad.transport2.TDispositivo;
import lombok.Getter;
import lombok.Setter;

/**
 * A transmission session of the home-care app: the device that sends.
 */
@Getter
@Setter
public class AdTransmissao2SessionDTO {

	private TDispositivo data;
}
