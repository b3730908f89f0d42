// Replacement for the maker's metafy library (not served by any registry): marks a bean whose meta class
// M<Name> is generated at build time by MetafyProcessor.
package br.ufsc.bridge.metafy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Metafy {
}
