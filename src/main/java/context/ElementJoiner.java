/*
 * Joins element strings with ", " as a fold step for CombinedContext.toString. The first element
 * is written bare because the accumulator starts empty: "" plus A gives "A", then "A" plus B gives
 * "A, B".
 */
package context;

import functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ElementJoiner extends Lambda<String> implements Function2<String, Context2.Element2, String> {
    public static final ElementJoiner INSTANCE = new ElementJoiner();

    ElementJoiner(){
        super(2);
    }

    @Override
    public final String invoke(String acc, Context2.Element2 element) {
        String str = "acc";
        Intrinsics.checkNotNullParameter(acc, str);
        String str2 = "element";
        Intrinsics.checkNotNullParameter(element, str2);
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
