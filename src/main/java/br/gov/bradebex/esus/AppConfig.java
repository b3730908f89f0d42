package br.gov.bradebex.esus;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * The installation's parameters, kept in tb_config_sistema by key.
 */
@Component
public class AppConfig {

	private final JdbcTemplate jdbcTemplate;

	public AppConfig(final JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Null when the key is not set.
	 */
	public Integer getIntegerValue(String key) {
		List<String> valores = jdbcTemplate.queryForList(
				"select ds_valor from tb_config_sistema where co_config_sistema = ?", String.class, key);
		return valores.isEmpty() || valores.get(0) == null ? null : Integer.valueOf(valores.get(0).trim());
	}
}
