package br.ufsc.bridge.pec.backend.app.config.graflux.service;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Times a piece of work and logs how long it took under the label given.
 */
@Service
public class InstrumentationService {

	private static final Logger LOG = LoggerFactory.getLogger(InstrumentationService.class);

	public <T> T executeMeasuring(String label, Supplier<T> work) {
		long inicio = System.nanoTime();
		try {
			return work.get();
		} finally {
			LOG.debug("{}: {} ms", label, (System.nanoTime() - inicio) / 1_000_000);
		}
	}
}
