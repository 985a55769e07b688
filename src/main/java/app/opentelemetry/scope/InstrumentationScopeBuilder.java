/*
 * Function that takes a scope name, builds an OpenTelemetry InstrumentationScopeInfo carrying the
 * fixed attributes, and returns whatever the component registry's a method gives for that scope.
 */
package app.opentelemetry.scope;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.sdk.common.InstrumentationScopeInfo;
import io.opentelemetry.sdk.common.InstrumentationScopeInfoBuilder;
import io.opentelemetry.sdk.internal.ComponentRegistry;

import java.util.function.Function;

public final class InstrumentationScopeBuilder implements Function {
    public final Attributes attributes;
    public final ComponentRegistry registry;

    public InstrumentationScopeBuilder(ComponentRegistry componentRegistry, Attributes attributes) {
        this.registry = componentRegistry;
        this.attributes = attributes;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        ComponentRegistry componentRegistry = this.registry;
        Attributes attributes = this.attributes;
        String str = (String) obj;
        // getClass forces a NullPointerException on a null registry before any builder work is
        // done.
        componentRegistry.getClass();
        int i = InstrumentationScopeInfo.a;
        InstrumentationScopeInfoBuilder instrumentationScopeInfoBuilder = new InstrumentationScopeInfoBuilder(str);
        // Apart from the name, only the attributes (field d) are set; the other builder fields
        // keep their defaults.
        instrumentationScopeInfoBuilder.d = attributes;
        return componentRegistry.a(instrumentationScopeInfoBuilder.a());
    }
}
