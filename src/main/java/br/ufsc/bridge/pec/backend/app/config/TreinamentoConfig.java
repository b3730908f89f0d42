package br.ufsc.bridge.pec.backend.app.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.scheduling.annotation.EnableScheduling;

import br.gov.bradebex.esus.pec.business.impl.user.services.ClearDatabaseTreinamento;

/**
 * Training installations (Spring profile {@value #PROFILE}): the scheduled cleaner of clinical records.
 * The licence check knows nothing of this profile.
 */
@Configuration
@Profile(TreinamentoConfig.PROFILE)
@EnableScheduling
public class TreinamentoConfig {

	public static final String PROFILE = "treinamento";

	@Bean
	ClearDatabaseTreinamento clearDatabaseTreinamento() {
		return new ClearDatabaseTreinamento();
	}
}
