/*
 * Function holding a fixed scope name and attributes that turns its String argument into an
 * InstrumentationScopeInfo and returns the result of the component registry's a method for it. The
 * variant chosen at construction decides which builder field the argument fills: 0 puts it in b,
 * and any other value puts it in c. In InstrumentationScopeBuilder, by contrast, the argument is
 * the scope name itself.
 */
package app.opentelemetry.scope;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.sdk.common.InstrumentationScopeInfo;
import io.opentelemetry.sdk.common.InstrumentationScopeInfoBuilder;
import io.opentelemetry.sdk.internal.ComponentRegistry;

import java.util.function.Function;

public final class InstrumentationScopeFunction implements Function {
    /**
     * 0 selects builder field b and every other value selects field c; it is fixed per instance.
     */
    public final int variant;
    public final Attributes attributes;
    public final ComponentRegistry registry;
    /**
     * Name given to every scope this instance builds; the apply argument never replaces it.
     */
    public final String scopeName;

    public InstrumentationScopeFunction(ComponentRegistry componentRegistry, String str, Attributes attributes, int i) {
        this.variant = i;
        this.registry = componentRegistry;
        this.scopeName = str;
        this.attributes = attributes;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        InstrumentationScopeInfo instrumentationScopeInfoA;
        // Both branches use the same registry, name and attributes and differ only in which
        // builder field receives the argument.
        ComponentRegistry componentRegistry = this.registry;
        String str = this.scopeName;
        Attributes attributes = this.attributes;
        switch (this.variant) {
            case 0:
                String str2 = (String) obj;
                // Forces a NullPointerException on a null registry before the builder is created.
                componentRegistry.getClass();
                int i = InstrumentationScopeInfo.a;
                InstrumentationScopeInfoBuilder instrumentationScopeInfoBuilder = new InstrumentationScopeInfoBuilder(str);
                // Example: with scope name "x" and argument "y", variant 0 builds a scope named
                // "x" with b set to "y", while variant 1 sets c to "y" instead.
                instrumentationScopeInfoBuilder.b = str2;
                instrumentationScopeInfoBuilder.d = attributes;
                instrumentationScopeInfoA = instrumentationScopeInfoBuilder.a();
                return componentRegistry.a(instrumentationScopeInfoA);
            default:
                String str3 = (String) obj;
                componentRegistry.getClass();
                int i2 = InstrumentationScopeInfo.a;
                InstrumentationScopeInfoBuilder instrumentationScopeInfoBuilder2 = new InstrumentationScopeInfoBuilder(str);
                instrumentationScopeInfoBuilder2.c = str3;
                instrumentationScopeInfoBuilder2.d = attributes;
                instrumentationScopeInfoA = instrumentationScopeInfoBuilder2.a();
                return componentRegistry.a(instrumentationScopeInfoA);
        }
    }
}
