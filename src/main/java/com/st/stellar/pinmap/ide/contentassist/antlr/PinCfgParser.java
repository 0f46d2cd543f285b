/*
 * Content-assist parser for PinCfg. It builds the internal ANTLR parser, hands it the grammar
 * access, and tells the base class which internal parser method handles each grammar element. The
 * base class uses that method to resume parsing at the element when it computes proposals.
 * NameMappings holds the element-to-method-name table. Its grammar access and mappings are
 * field-injected.
 */
package com.st.stellar.pinmap.ide.contentassist.antlr;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.st.stellar.pinmap.ide.contentassist.antlr.internal.InternalPinCfgParser;
import com.st.stellar.pinmap.services.PinCfgGrammarAccess;

import java.util.Map;

import org.eclipse.xtext.AbstractElement;
import org.eclipse.xtext.ide.editor.contentassist.antlr.AbstractContentAssistParser;

public class PinCfgParser extends AbstractContentAssistParser {
	
	/**
	 * As a Guice singleton, the table is built once per injector and shared by every parser
	 * instance created from that injector.
	 */
	@Singleton
	public static final class NameMappings {
		
		/**
		 * Immutable once built. Its keys are the element objects that the grammar access returns,
		 * so a lookup only succeeds with those same instances.
		 */
		private final Map<AbstractElement, String> mappings;
		
		@Inject
		public NameMappings(PinCfgGrammarAccess grammarAccess) {
			// ImmutableMap.Builder throws on build if init puts the same element twice. Each
			// grammar element must therefore appear exactly once.
			ImmutableMap.Builder<AbstractElement, String> builder = ImmutableMap.builder();
			init(builder, grammarAccess);
			this.mappings = builder.build();
		}
		
		/**
		 * Returns null for any element not in the table, such as a keyword or a rule call. The
		 * base class then has no dedicated method to run for it.
		 */
		public String getRuleName(AbstractElement element) {
			return mappings.get(element);
		}
		
		/**
		 * Every value names a method of the internal parser, so each string must match that
		 * method's name exactly. A mismatch breaks proposals at that spot in the grammar.
		 */
		private static void init(ImmutableMap.Builder<AbstractElement, String> builder, PinCfgGrammarAccess grammarAccess) {
			// Alternatives entries map the decision points where one of several options of a rule
			// is chosen.
			builder.put(grammarAccess.getPinConfigurationAccess().getAlternatives(), "rule__PinConfiguration__Alternatives");
			builder.put(grammarAccess.getFieldValueAccess().getAlternatives(), "rule__FieldValue__Alternatives");
			builder.put(grammarAccess.getDirectionAccess().getAlternatives(), "rule__Direction__Alternatives");
			builder.put(grammarAccess.getLatchedStateAccess().getAlternatives(), "rule__LatchedState__Alternatives");
			// Group entries end in __0, the method that parses the first step of the sequence.
			// getGroup() covers the rule's whole body, while getGroup_3 covers a nested group
			// inside it.
			builder.put(grammarAccess.getPinSettingsAccess().getGroup(), "rule__PinSettings__Group__0");
			builder.put(grammarAccess.getPinSettingsAccess().getGroup_3(), "rule__PinSettings__Group_3__0");
			builder.put(grammarAccess.getBoardAccess().getGroup(), "rule__Board__Group__0");
			builder.put(grammarAccess.getQualifiedNameAccess().getGroup(), "rule__QualifiedName__Group__0");
			builder.put(grammarAccess.getQualifiedNameAccess().getGroup_1(), "rule__QualifiedName__Group_1__0");
			builder.put(grammarAccess.getIncludeAccess().getGroup(), "rule__Include__Group__0");
			builder.put(grammarAccess.getIncludeAccess().getGroup_2(), "rule__Include__Group_2__0");
			builder.put(grammarAccess.getIncludeBoardAccess().getGroup(), "rule__IncludeBoard__Group__0");
			builder.put(grammarAccess.getIncludeBoardAccess().getGroup_2(), "rule__IncludeBoard__Group_2__0");
			builder.put(grammarAccess.getQualifiedNameWithWildcardAccess().getGroup(), "rule__QualifiedNameWithWildcard__Group__0");
			builder.put(grammarAccess.getModuleAccess().getGroup(), "rule__Module__Group__0");
			builder.put(grammarAccess.getPinSettingAccess().getGroup(), "rule__PinSetting__Group__0");
			builder.put(grammarAccess.getPinSettingAccess().getGroup_5_0(), "rule__PinSetting__Group_5_0__0");
			builder.put(grammarAccess.getIOFieldsAccess().getGroup(), "rule__IOFields__Group__0");
			builder.put(grammarAccess.getIOFieldsAccess().getGroup_2(), "rule__IOFields__Group_2__0");
			builder.put(grammarAccess.getMUXFieldsAccess().getGroup(), "rule__MUXFields__Group__0");
			builder.put(grammarAccess.getMUXFieldsAccess().getGroup_2(), "rule__MUXFields__Group_2__0");
			builder.put(grammarAccess.getPinPropertiesAccess().getGroup(), "rule__PinProperties__Group__0");
			builder.put(grammarAccess.getFieldInstanceAccess().getGroup(), "rule__FieldInstance__Group__0");
			// Assignment suffixes follow the element's position path. For example, PinSetting's
			// LatchedStateAssignment_5_0_1 lies inside getGroup_5_0, which in turn lies inside
			// getUnorderedGroup_5.
			builder.put(grammarAccess.getPinConfigurationAccess().getPinSettingAssignment_0(), "rule__PinConfiguration__PinSettingAssignment_0");
			builder.put(grammarAccess.getPinConfigurationAccess().getBoardAssignment_1(), "rule__PinConfiguration__BoardAssignment_1");
			builder.put(grammarAccess.getPinSettingsAccess().getNameAssignment_1(), "rule__PinSettings__NameAssignment_1");
			builder.put(grammarAccess.getPinSettingsAccess().getIncludedBoardAssignment_2(), "rule__PinSettings__IncludedBoardAssignment_2");
			builder.put(grammarAccess.getPinSettingsAccess().getOutputFolderAssignment_3_1(), "rule__PinSettings__OutputFolderAssignment_3_1");
			builder.put(grammarAccess.getPinSettingsAccess().getModulesAssignment_4(), "rule__PinSettings__ModulesAssignment_4");
			builder.put(grammarAccess.getBoardAccess().getNameAssignment_1(), "rule__Board__NameAssignment_1");
			builder.put(grammarAccess.getBoardAccess().getIncludesAssignment_2(), "rule__Board__IncludesAssignment_2");
			builder.put(grammarAccess.getBoardAccess().getPackageAssignment_4(), "rule__Board__PackageAssignment_4");
			builder.put(grammarAccess.getBoardAccess().getModulesAssignment_5(), "rule__Board__ModulesAssignment_5");
			builder.put(grammarAccess.getIncludeAccess().getImportURIAssignment_1(), "rule__Include__ImportURIAssignment_1");
			builder.put(grammarAccess.getIncludeAccess().getIsSetVersionAssignment_2_0(), "rule__Include__IsSetVersionAssignment_2_0");
			builder.put(grammarAccess.getIncludeAccess().getVersionAssignment_2_1(), "rule__Include__VersionAssignment_2_1");
			builder.put(grammarAccess.getIncludeBoardAccess().getImportURIAssignment_1(), "rule__IncludeBoard__ImportURIAssignment_1");
			builder.put(grammarAccess.getIncludeBoardAccess().getIsSetVersionAssignment_2_0(), "rule__IncludeBoard__IsSetVersionAssignment_2_0");
			builder.put(grammarAccess.getIncludeBoardAccess().getVersionAssignment_2_1(), "rule__IncludeBoard__VersionAssignment_2_1");
			builder.put(grammarAccess.getModuleAccess().getNameAssignment_0(), "rule__Module__NameAssignment_0");
			builder.put(grammarAccess.getModuleAccess().getCommentAssignment_1(), "rule__Module__CommentAssignment_1");
			builder.put(grammarAccess.getModuleAccess().getPinsAssignment_3(), "rule__Module__PinsAssignment_3");
			builder.put(grammarAccess.getPinSettingAccess().getConfigAssignment_0(), "rule__PinSetting__ConfigAssignment_0");
			builder.put(grammarAccess.getPinSettingAccess().getPadAssignment_2(), "rule__PinSetting__PadAssignment_2");
			builder.put(grammarAccess.getPinSettingAccess().getNameAssignment_4(), "rule__PinSetting__NameAssignment_4");
			builder.put(grammarAccess.getPinSettingAccess().getIsSetLatchedStateAssignment_5_0_0(), "rule__PinSetting__IsSetLatchedStateAssignment_5_0_0");
			builder.put(grammarAccess.getPinSettingAccess().getLatchedStateAssignment_5_0_1(), "rule__PinSetting__LatchedStateAssignment_5_0_1");
			builder.put(grammarAccess.getPinSettingAccess().getIoFieldsAssignment_5_1(), "rule__PinSetting__IoFieldsAssignment_5_1");
			builder.put(grammarAccess.getPinSettingAccess().getMuxFieldsAssignment_5_2(), "rule__PinSetting__MuxFieldsAssignment_5_2");
			builder.put(grammarAccess.getIOFieldsAccess().getRegAssignment_1(), "rule__IOFields__RegAssignment_1");
			builder.put(grammarAccess.getIOFieldsAccess().getRegAssignment_2_1(), "rule__IOFields__RegAssignment_2_1");
			builder.put(grammarAccess.getMUXFieldsAccess().getRegAssignment_1(), "rule__MUXFields__RegAssignment_1");
			builder.put(grammarAccess.getMUXFieldsAccess().getRegAssignment_2_1(), "rule__MUXFields__RegAssignment_2_1");
			builder.put(grammarAccess.getPinPropertiesAccess().getDirectionAssignment_0(), "rule__PinProperties__DirectionAssignment_0");
			builder.put(grammarAccess.getPinPropertiesAccess().getAltAssignment_1(), "rule__PinProperties__AltAssignment_1");
			builder.put(grammarAccess.getFieldInstanceAccess().getAttrAssignment_0(), "rule__FieldInstance__AttrAssignment_0");
			builder.put(grammarAccess.getFieldInstanceAccess().getValueAssignment_2(), "rule__FieldInstance__ValueAssignment_2");
			// Unlike the ordered groups, the unordered group maps to a name with no __0 step
			// suffix.
			builder.put(grammarAccess.getPinSettingAccess().getUnorderedGroup_5(), "rule__PinSetting__UnorderedGroup_5");
		}
	}
	
	/**
	 * Field-injected by Guice. A parser built with new has a null table until setNameMappings is
	 * called, and getRuleName would then throw NullPointerException.
	 */
	@Inject
	private NameMappings nameMappings;
	
	/**
	 * Also field-injected. If it is never set, createParser passes null to the internal parser.
	 */
	@Inject
	private PinCfgGrammarAccess grammarAccess;

	@Override
	protected InternalPinCfgParser createParser() {
		// The token stream is given as null here and must be set on the parser before it runs. The
		// grammar access is copied in so the internal parser can refer to grammar elements while
		// it records follow elements.
		InternalPinCfgParser result = new InternalPinCfgParser(null);
		result.setGrammarAccess(grammarAccess);
		return result;
	}

	@Override
	protected String getRuleName(AbstractElement element) {
		// Delegates to the shared table. A null result means the element has no dedicated internal
		// method.
		return nameMappings.getRuleName(element);
	}

	@Override
	protected String[] getInitialHiddenTokens() {
		// Whitespace and both comment kinds start out hidden, so the parser skips them between
		// tokens while computing proposals. These names must match the lexer's token names.
		return new String[] { "RULE_WS", "RULE_ML_COMMENT", "RULE_SL_COMMENT" };
	}

	public PinCfgGrammarAccess getGrammarAccess() {
		return this.grammarAccess;
	}

	/**
	 * Together with setNameMappings, this lets code that builds the parser without Guice supply
	 * both dependencies before use.
	 */
	public void setGrammarAccess(PinCfgGrammarAccess grammarAccess) {
		this.grammarAccess = grammarAccess;
	}
	
	public NameMappings getNameMappings() {
		return nameMappings;
	}
	
	public void setNameMappings(NameMappings nameMappings) {
		this.nameMappings = nameMappings;
	}
}
