/*
 * Starts the Spring Boot back end over the listed packages and logs the database URL once the
 * context is up. It then starts a thread that holds the JVM open.
 */
package br.ufsc.bridge.pec.backend.app;

import java.sql.Connection;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;

/**
 * The back end's start: the product's beans against PostgreSQL, kept running until stopped.
 */
@SpringBootApplication(scanBasePackages = { "br.gov.bradebex", "br.gov.alnovex", "br.gov.braretro", "br.ufsc.bridge.pec" })
@EntityScan(basePackages = { "br.gov.bradebex", "br.ufsc.bridge.pec" })
public class Application {

	private static final Logger log = LoggerFactory.getLogger(Application.class);

	public static void main(String[] args) {
		SpringApplication application = new SpringApplication(Application.class);
		application.setRegisterShutdownHook(true);
		application.run(args);
		// The thread joins itself, so it waits until it is interrupted; being non-daemon, it keeps
		// the JVM alive after main returns.
		Thread keepAlive = new Thread(() -> {
			try {
				Thread.currentThread().join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		keepAlive.setDaemon(false);
		keepAlive.start();
	}

	@Bean
	ApplicationRunner connected(DataSource dataSource) {
		return args -> {
			// The connection is opened only to read its URL and is closed by try-with-resources; a
			// failure here is thrown out of the runner.
			try (Connection connection = dataSource.getConnection()) {
				log.info("Back end up, connected to {}", connection.getMetaData().getURL());
			}
		};
	}
}
