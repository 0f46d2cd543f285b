/*
 * Guice module for the PinCfg language's IDE services. It wires content assist to the language's
 * own ANTLR lexer and parser classes, and it picks Xtext's stock classes for proposal conflicts,
 * prefix matching and renaming. Xtext's DefaultIdeModule finds these bind and configure methods by
 * name through reflection, so renaming one of them drops its binding without any error.
 */
package com.st.stellar.pinmap.ide;

import com.google.inject.Binder;
import com.google.inject.name.Names;
import com.st.stellar.pinmap.ide.contentassist.antlr.PinCfgParser;
import com.st.stellar.pinmap.ide.contentassist.antlr.internal.InternalPinCfgLexer;

import org.eclipse.xtext.ide.DefaultIdeModule;
import org.eclipse.xtext.ide.editor.contentassist.FQNPrefixMatcher;
import org.eclipse.xtext.ide.editor.contentassist.IPrefixMatcher;
import org.eclipse.xtext.ide.editor.contentassist.IProposalConflictHelper;
import org.eclipse.xtext.ide.editor.contentassist.antlr.AntlrProposalConflictHelper;
import org.eclipse.xtext.ide.editor.contentassist.antlr.IContentAssistParser;
import org.eclipse.xtext.ide.editor.contentassist.antlr.internal.Lexer;
import org.eclipse.xtext.ide.refactoring.IRenameStrategy2;
import org.eclipse.xtext.ide.server.rename.IRenameService2;
import org.eclipse.xtext.ide.server.rename.RenameService2;

@SuppressWarnings("all")
public abstract class AbstractPinCfgIdeModule extends DefaultIdeModule {
  public void configureContentAssistLexer(final Binder binder) {
    // The binding applies only to injection points that ask for this exact name. It leaves any
    // unnamed Lexer binding untouched.
    binder.<Lexer>bind(Lexer.class)
      .annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.CONTENT_ASSIST"))
      .to(InternalPinCfgLexer.class);
  }
  
  public Class<? extends IContentAssistParser> bindIContentAssistParser() {
    return PinCfgParser.class;
  }
  
  public Class<? extends IProposalConflictHelper> bindIProposalConflictHelper() {
    return AntlrProposalConflictHelper.class;
  }
  
  public Class<? extends IPrefixMatcher> bindIPrefixMatcher() {
    return FQNPrefixMatcher.class;
  }
  
  public Class<? extends IRenameService2> bindIRenameService2() {
    return RenameService2.class;
  }
  
  public Class<? extends IRenameStrategy2> bindIRenameStrategy2() {
    return IRenameStrategy2.DefaultImpl.class;
  }
}
