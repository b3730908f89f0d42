/*
 * Maps each seletor class to the command class that loads it, found once at construction by
 * scanning the br.gov.bradebex packages for classes annotated with LoadsBy. loadBy then looks up
 * the seletor's runtime class, builds a fresh command through its DAO constructor and delegates
 * the load to it.
 */
package br.gov.bradebex.esus;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.stereotype.Service;
import org.springframework.util.ClassUtils;

import br.gov.bradebex.esus.command.LoadBySeletor;
import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.ufsc.bridge.pec.data.DAO;

/**
 * Loads by seletor: runs the {@link LoadByCommand} whose {@link LoadsBy} names the seletor's class, built with the DAO.
 */
@Service
public class CrudService {

	private final DAO dao;
	private final Map<Class<?>, Class<?>> commands = new HashMap<>();

	public CrudService(DAO dao) {
		this.dao = dao;
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AnnotationTypeFilter(LoadsBy.class));
		scanner.findCandidateComponents("br.gov.bradebex").forEach(candidate -> {
			Class<?> command = ClassUtils.resolveClassName(candidate.getBeanClassName(), getClass().getClassLoader());
			// Two commands naming the same seletor class leave only the one put last in the map.
			commands.put(command.getAnnotation(LoadsBy.class).value(), command);
		});
	}

	@SuppressWarnings("unchecked")
	public <T> T loadBy(LoadBySeletor<T> seletor) {
		// Lookup uses the seletor's exact runtime class, so a subclass of a registered seletor
		// finds no command and gets the exception below.
		Class<?> command = commands.get(seletor.getClass());
		if (command == null) {
			throw new IllegalArgumentException("Nenhum comando carrega por " + seletor.getClass().getName());
		}
		// A new command instance is built on every call; the command class needs a public
		// constructor taking the DAO.
		LoadByCommand<LoadBySeletor<T>, T> instance = (LoadByCommand<LoadBySeletor<T>, T>) BeanUtils
				.instantiateClass(ClassUtils.getConstructorIfAvailable(command, DAO.class), dao);
		return instance.loadBy(seletor);
	}
}
