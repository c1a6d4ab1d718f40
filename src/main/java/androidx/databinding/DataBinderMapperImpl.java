/*
 * A merged mapper whose only added source is the lunarcalendar package's mapper, added once at
 * construction.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it asks the app's mapper, and through it the
 * libraries' mappers, for the binding of each layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eltemex.lunarcalendar.DataBinderMapperImpl());
  }
}
