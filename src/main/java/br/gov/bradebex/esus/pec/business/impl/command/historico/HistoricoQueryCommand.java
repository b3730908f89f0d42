package br.gov.bradebex.esus.pec.business.impl.command.historico;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;

/**
 * Makes a history detail command a bean and says which rows it details: those of the origin searchPlace
 * (an OrigemDadosEnum id) and of the record type tipo. Commands are looked up by these values
 * (CdiHelper with a HistoricoQueryCommandQualifier). A command keeps its filter while it runs, so each lookup
 * gets a new one.
 */
@Documented
@Component
@Scope(ConfigurableBeanFactory.SCOPE_PROTOTYPE)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface HistoricoQueryCommand {

	long searchPlace();

	TipoDadoTranspEnum tipo();
}
