package context;

import functions.BinaryFunction;

import runtime.Checks;
import runtime.FunctionBase;

/**
 * Fold step for toString that starts from an empty string and appends each element's text.
 */
final class ElementJoiner extends FunctionBase<String> implements BinaryFunction<String, Context2.Element2, String> {
    public static final ElementJoiner INSTANCE = new ElementJoiner();

    ElementJoiner(){
        super(2);
    }

    @Override
    public final String invoke(String acc, Context2.Element2 element) {
        String str = "acc";
        Checks.checkParameterNotNull(acc, str);
        String str2 = "element";
        Checks.checkParameterNotNull(element, str2);
        // The first element gets no leading separator, and later ones are preceded by ", ".
        if (acc.length() == 0) {
            return element.toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(acc);
        stringBuilder.append(", ");
        stringBuilder.append(element);
        return stringBuilder.toString();
    }
}
