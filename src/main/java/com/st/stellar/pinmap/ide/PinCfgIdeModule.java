package com.st.stellar.pinmap.ide;

/**
 * Use this class to register ide components.
 */
public class PinCfgIdeModule extends AbstractPinCfgIdeModule {
	
}
