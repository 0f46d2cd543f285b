/*
 * Builds the injector used when the language runs as a language server. Modules2.mixin lets the
 * IDE module override runtime bindings wherever both modules bind the same key.
 */
package com.st.stellar.pinmap.ide;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.st.stellar.pinmap.PinCfgRuntimeModule;
import com.st.stellar.pinmap.PinCfgStandaloneSetup;

import org.eclipse.xtext.util.Modules2;

/**
 * Initialization support for running Xtext languages as language servers.
 */
public class PinCfgIdeSetup extends PinCfgStandaloneSetup {

	@Override
	public Injector createInjector() {
		return Guice.createInjector(Modules2.mixin(new PinCfgRuntimeModule(), new PinCfgIdeModule()));
	}
	
}
