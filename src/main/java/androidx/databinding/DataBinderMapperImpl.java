/*
 * Merges in the module's generated binding mapper so layout bindings resolve.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new za.co.drarador.onlinetrucks.DataBinderMapperImpl());
    }
}
