/*
 * Builds a fixed resource tree once, in the static cds field. Each node's constructor appends "/"
 * and its name to its parent's uri, and its field initializers then hand that uri to its children.
 */
package br.ufsc.bridge.pec.backend.module;

/**
 * The resources a profile may grant, as a tree whose uri is the path from the root; tb_perfil_recurso
 * stores those uris.
 */
public final class Resources {

	public static final Cds cds = new Cds();

	private Resources() {
	}

	public static class Resource {

		private final String uri;

		Resource(String parentUri, String name) {
			this.uri = parentUri + "/" + name;
		}

		public String uri() {
			return uri;
		}
	}

	public static class Cds extends Resource {

		/**
		 * Field initializers run after super(...) returns, so uri() here is already "/cds"; the
		 * cadastrar leaf below thus becomes "/cds/fichaAtividadeColetiva/cadastrar".
		 */
		public final FichaAtividadeColetiva fichaAtividadeColetiva = new FichaAtividadeColetiva(uri());
		public final FichaVisitaDomiciliar fichaVisitaDomiciliar = new FichaVisitaDomiciliar(uri());

		Cds() {
			super("", "cds");
		}
	}

	public static class FichaAtividadeColetiva extends Resource {

		public final Resource cadastrar = new Resource(uri(), "cadastrar");

		FichaAtividadeColetiva(String parentUri) {
			super(parentUri, "fichaAtividadeColetiva");
		}
	}

	public static class FichaVisitaDomiciliar extends Resource {

		public final Resource cadastrar = new Resource(uri(), "cadastrar");

		FichaVisitaDomiciliar(String parentUri) {
			super(parentUri, "fichaVisitaDomiciliar");
		}
	}
}
