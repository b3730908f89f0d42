package br.gov.bradebex.esus.transport.sync;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;

/**
 * Marks the bean that serves one data type to the clients of one app; the sync server finds it by these values.
 */
@Component
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SyncServer {

	DataType value();

	TipoOrigemApplication tipoOrigem();
}
