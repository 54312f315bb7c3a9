package android.databinding;

/**
 * The component the data-binding build generates for an app: one getter per instance binding
 * adapter. Every adapter this app binds with (ui.Bindings and the library's adapters) is static, so
 * the component has no getters.
 */
public interface DataBindingComponent {
}
