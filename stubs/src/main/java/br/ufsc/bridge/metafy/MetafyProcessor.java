// Replacement for the maker's metafy annotation processor: for each @Metafy class Foo it writes MFoo, with a
// static "meta" instance, one MetaField per field (own and inherited) and, for fields whose type is itself
// @Metafy, a method returning that type's meta class for the nested path.
package br.ufsc.bridge.metafy;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;

@SupportedAnnotationTypes("br.ufsc.bridge.metafy.Metafy")
public class MetafyProcessor extends AbstractProcessor {

	@Override
	public SourceVersion getSupportedSourceVersion() {
		return SourceVersion.latestSupported();
	}

	@Override
	public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
		for (Element element : roundEnv.getElementsAnnotatedWith(Metafy.class)) {
			if (element.getKind() == ElementKind.CLASS) {
				try {
					write((TypeElement) element);
				} catch (IOException e) {
					processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.getMessage(), element);
				}
			}
		}
		return false;
	}

	private void write(TypeElement type) throws IOException {
		String pkg = processingEnv.getElementUtils().getPackageOf(type).getQualifiedName().toString();
		String name = "M" + type.getSimpleName();
		Map<String, TypeMirror> fields = new LinkedHashMap<>();
		List<TypeElement> chain = new ArrayList<>();
		for (TypeElement t = type; t != null && !t.getQualifiedName().contentEquals("java.lang.Object"); t = superOf(t)) {
			chain.add(0, t);
		}
		for (TypeElement t : chain) {
			for (Element e : t.getEnclosedElements()) {
				if (e.getKind() == ElementKind.FIELD && !e.getModifiers().contains(Modifier.STATIC)) {
					fields.put(e.getSimpleName().toString(), e.asType());
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("package ").append(pkg).append(";\n\n");
		sb.append("public class ").append(name).append(" extends br.ufsc.bridge.metafy.MetaBean {\n\n");
		sb.append("\tpublic static final ").append(name).append(" meta = new ").append(name).append("(null);\n\n");
		StringBuilder ctor = new StringBuilder();
		for (Map.Entry<String, TypeMirror> f : fields.entrySet()) {
			TypeMirror t = f.getValue();
			TypeElement nested = metafied(t);
			if (nested != null) {
				String meta = processingEnv.getElementUtils().getPackageOf(nested).getQualifiedName() + ".M" + nested.getSimpleName();
				sb.append("\tpublic ").append(meta).append(" ").append(f.getKey()).append("() {\n\t\treturn new ")
						.append(meta).append("(child(\"").append(f.getKey()).append("\"));\n\t}\n\n");
			} else {
				sb.append("\tpublic final br.ufsc.bridge.metafy.MetaField<").append(boxed(t)).append("> ").append(f.getKey()).append(";\n");
				ctor.append("\t\tthis.").append(f.getKey()).append(" = new br.ufsc.bridge.metafy.MetaField<>(this.path, \"")
						.append(f.getKey()).append("\");\n");
			}
		}
		sb.append("\n\tpublic ").append(name).append("(java.util.List<String> path) {\n\t\tsuper(path);\n").append(ctor).append("\t}\n}\n");
		try (Writer w = processingEnv.getFiler().createSourceFile(pkg + "." + name, type).openWriter()) {
			w.write(sb.toString());
		}
	}

	private TypeElement superOf(TypeElement t) {
		TypeMirror s = t.getSuperclass();
		return s.getKind() == TypeKind.DECLARED ? (TypeElement) ((DeclaredType) s).asElement() : null;
	}

	private TypeElement metafied(TypeMirror t) {
		if (t.getKind() != TypeKind.DECLARED) {
			return null;
		}
		TypeElement e = (TypeElement) ((DeclaredType) t).asElement();
		return e.getAnnotation(Metafy.class) != null ? e : null;
	}

	private String boxed(TypeMirror t) {
		if (t.getKind().isPrimitive()) {
			return processingEnv.getTypeUtils().boxedClass((javax.lang.model.type.PrimitiveType) t).getQualifiedName().toString();
		}
		if (t.getKind() == TypeKind.TYPEVAR) {
			return "java.lang.Object";
		}
		return t.toString();
	}
}
