/*
 * Content-assist parser that finds follow elements by starting at one chosen grammar rule, not at
 * the whole-file entry rule. initializeFor must set that rule before parsing.
 */
package com.st.stellar.pinmap.ide.contentassist.antlr;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.xtext.AbstractRule;
import org.eclipse.xtext.ide.editor.contentassist.antlr.FollowElement;
import org.eclipse.xtext.ide.editor.contentassist.antlr.internal.AbstractInternalContentAssistParser;
import org.eclipse.xtext.util.PolymorphicDispatcher;

public class PartialPinCfgContentAssistParser extends PinCfgParser {
	
	private AbstractRule rule;

	@Override
	protected Collection<FollowElement> getFollowElements(AbstractInternalContentAssistParser parser) {
		// With no rule set, or with a rule that is still an unresolved proxy, there is nothing to
		// start from, so no proposals come back.
		if (rule == null || rule.eIsProxy())
			return Collections.emptyList();
		// For a rule named PinSetting, the dispatcher calls the no-argument entryRulePinSetting
		// method on the internal parser. The follow elements it records are then read back from
		// the parser.
		String methodName = "entryRule" + rule.getName();
		// call the parser's entry method for the rule by name
		PolymorphicDispatcher<Collection<FollowElement>> dispatcher = 
			new PolymorphicDispatcher<Collection<FollowElement>>(methodName, 0, 0, Collections.singletonList(parser));
		dispatcher.invoke();
		return parser.getFollowElements();
	}
	
	public void initializeFor(AbstractRule rule) {
		this.rule = rule;
	}

}
