/*
 * Turns a builder into PDF bytes in three steps: compile the template or reuse it, fill it with
 * merged parameters and the row data, then export. Compiled templates stay in a path-keyed map for
 * the bean's lifetime, so later calls with the same path skip compilation.
 */
package br.ufsc.bridge.pec.backend.report.repository;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.springframework.stereotype.Component;

import br.ufsc.bridge.report.JasperGeneratorBuilder;
import br.ufsc.bridge.report.exception.JasperReportException;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Makes the PDF of a {@link JasperGeneratorBuilder}: the template {@code path + ".jrxml"} of the classpath, compiled
 * once and kept, filled with the builder's rows and parameters ({@code TITULO} and {@code FILTRO} besides its
 * own) and exported.
 */
@Component
public class JasperCacheGenerator {

	/**
	 * Shared by concurrent requests; get then put is not atomic, so simultaneous first calls for
	 * one path may each compile it, and the last put is kept.
	 */
	private final Map<String, JasperReport> cache = new ConcurrentHashMap<>();

	public byte[] generate(JasperGeneratorBuilder builder) throws JasperReportException {
		return generate(builder, print -> {
		});
	}

	/**
	 * afterFill sees the filled print before export, so it can change its pages; a JRException
	 * from compile, fill or export becomes a JasperReportException naming the path.
	 */
	public byte[] generate(JasperGeneratorBuilder builder, Consumer<JasperPrint> afterFill) throws JasperReportException {
		try {
			// With no data, JREmptyDataSource's default single empty record still prints the
			// detail band once.
			JasperPrint print = JasperFillManager.fillReport(compile(builder.getPath()), parametros(builder),
					builder.getData() == null ? new JREmptyDataSource() : new JRBeanCollectionDataSource(builder.getData()));
			afterFill.accept(print);
			return JasperExportManager.exportReportToPdf(print);
		} catch (JRException e) {
			throw new JasperReportException("Não foi possível gerar o relatório " + builder.getPath(), e);
		}
	}

	private JasperReport compile(String path) throws JRException, JasperReportException {
		JasperReport report = cache.get(path);
		if (report == null) {
			try (InputStream jrxml = getClass().getResourceAsStream(path + ".jrxml")) {
				if (jrxml == null) {
					throw new JasperReportException("Modelo de relatório não encontrado: " + path);
				}
				report = JasperCompileManager.compileReport(jrxml);
			} catch (java.io.IOException e) {
				throw new JasperReportException("Modelo de relatório ilegível: " + path, e);
			}
			// Reached only after a successful compile, so a missing or broken template is tried
			// again on the next call.
			cache.put(path, report);
		}
		return report;
	}

	private static Map<String, Object> parametros(JasperGeneratorBuilder builder) {
		// Copies the builder's map so it stays unchanged; TITULO and FILTRO then overwrite any
		// builder entries with the same names.
		Map<String, Object> parametros = new HashMap<>(builder.getParametros());
		parametros.put("TITULO", builder.getTitulo());
		parametros.put("FILTRO", builder.getFilter());
		return parametros;
	}
}
