package br.ufsc.bridge.pec.backend.app.config.properties.flags;

import java.util.EnumSet;
import java.util.Set;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

import br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect.FlagPath;
import lombok.Getter;
import lombok.Setter;

/**
 * The feature flags of this installation, from the setting {@code flags.enabled} (a comma-separated list of
 * {@link FlagPath} names). A flag that is not listed is off.
 */
@Getter
@Setter
@Component
@ConfigurationProperties(prefix = "flags")
public class Flags {

	private Set<FlagPath> enabled = EnumSet.noneOf(FlagPath.class);

	public boolean isEnabled(FlagPath flag) {
		return enabled.contains(flag);
	}
}
