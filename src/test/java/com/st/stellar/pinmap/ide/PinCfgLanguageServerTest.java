/*
 * Tests the pincfg language through a running language server. Each test initializes the server,
 * writes and opens documents, then checks the diagnostics, completion proposals and rename edits
 * that come back over LSP. Two tests go past the server into the language's injected services,
 * looked up in the resource service provider registry by file extension. One checks the partial
 * content assist parser's follow elements. The other checks that the name mappings cover the
 * grammar's compound elements and match methods on the generated internal parser.
 */
package com.st.stellar.pinmap.ide;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionParams;
import org.eclipse.lsp4j.Diagnostic;
import org.eclipse.lsp4j.DiagnosticSeverity;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.Range;
import org.eclipse.lsp4j.RenameParams;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.TextEdit;
import org.eclipse.lsp4j.WorkspaceEdit;
import org.eclipse.lsp4j.jsonrpc.ResponseErrorException;
import org.eclipse.xtext.AbstractElement;
import org.eclipse.xtext.Alternatives;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.Grammar;
import org.eclipse.xtext.Group;
import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.UnorderedGroup;
import org.eclipse.xtext.XtextFactory;
import org.eclipse.xtext.ide.editor.contentassist.antlr.FollowElement;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.testing.AbstractLanguageServerTest;
import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.common.base.Throwables;
import com.st.stellar.pinmap.ide.contentassist.antlr.PartialPinCfgContentAssistParser;
import com.st.stellar.pinmap.ide.contentassist.antlr.PinCfgParser.NameMappings;
import com.st.stellar.pinmap.ide.contentassist.antlr.internal.InternalPinCfgParser;
import com.st.stellar.pinmap.services.PinCfgGrammarAccess;
import com.st.stellar.pinmap.services.PinCfgGrammarAccess.ModuleElements;

/**
 * Runs the language as the language server loads it, through META-INF/services.
 */
class PinCfgLanguageServerTest extends AbstractLanguageServerTest {

	static final String BOARD = """
			board demo.evb
			package "LQFP144"
			Uart {
				in 1 pad PA3 name RXD latched high io OBE=0, IBE=1 mux SSS=2;
			}
			""";

	PinCfgLanguageServerTest() {
		// The file extension by which the test base finds the language.
		super("pincfg");
	}

	@BeforeEach
	void start() {
		// Runs the LSP initialize handshake, which must happen before any document is opened.
		initialize();
	}

	String openDocument(String name, String model) {
		// writeFile stores the model in the test workspace and returns its URI, and open sends the
		// same text so the server validates it.
		String uri = writeFile(name, model);
		open(uri, model);
		return uri;
	}

	@Test
	void diagnostics() {
		String valid = openDocument("valid.pincfg", BOARD);
		String broken = openDocument("broken.pincfg", BOARD.replace("pad PA3", "pud PA3"));
		Map<String, List<Diagnostic>> diagnostics = getDiagnostics();
		Assertions.assertEquals(List.of(), diagnostics.get(valid));
		// Assumes the broken document has at least one diagnostic.
		Diagnostic error = diagnostics.get(broken).get(0);
		Assertions.assertEquals(DiagnosticSeverity.Error, error.getSeverity());
		Assertions.assertEquals(3, error.getRange().getStart().getLine());
	}

	List<String> complete(String name, String model, int line, int column) throws Exception {
		String uri = openDocument(name, model);
		CompletionParams params = new CompletionParams(new TextDocumentIdentifier(uri), new Position(line, column));
		// getRight assumes the server answers with a CompletionList rather than a bare list; the
		// order of the labels matters because callers compare lists.
		return languageServer.completion(params).get().getRight().getItems().stream().map(CompletionItem::getLabel)
				.toList();
	}

	@Test
	void completion() throws Exception {
		String module = "board b package \"p\" Uart {\n";
		// At the start of the line after the opening brace, a pin direction or the closing brace
		// may follow.
		Assertions.assertEquals(List.of("in", "inout", "out", "}"), complete("a.pincfg", module, 1, 0));
		// The typed prefix ou filters the proposals to those that start with it.
		Assertions.assertEquals(List.of("out"), complete("b.pincfg", module + "ou", 1, 2));
	}

	WorkspaceEdit rename(String uri, int line, int column) throws Exception {
		// Every rename asks for the new name Serial.
		return languageServer.rename(new RenameParams(new TextDocumentIdentifier(uri), new Position(line, column), "Serial"))
				.get();
	}

	@Test
	void rename() throws Exception {
		String uri = openDocument("demo.pincfg", BOARD);
		// Column 1 falls inside the name Uart, so the only edit replaces columns 0 to 4 on that
		// line.
		TextEdit edit = new TextEdit(new Range(new Position(2, 0), new Position(2, 4)), "Serial");
		Assertions.assertEquals(List.of(edit), rename(uri, 2, 1).getChanges().get(uri));
		// the pin's direction and alt number have no name to rename
		Exception refused = Assertions.assertThrows(ExecutionException.class, () -> rename(uri, 3, 2));
		Assertions.assertInstanceOf(ResponseErrorException.class, Throwables.getRootCause(refused));
	}

	IResourceServiceProvider language() {
		// Only the extension is used for the lookup, and the file need not exist.
		return resourceServerProviderRegistry.getResourceServiceProvider(URI.createURI("any.pincfg"));
	}

	@Test
	void partialContentAssist() {
		IResourceServiceProvider language = language();
		PartialPinCfgContentAssistParser parser = language.get(PartialPinCfgContentAssistParser.class);
		ModuleElements module = language.get(PinCfgGrammarAccess.class).getModuleAccess();
		// Sets the entry rule; after a module name and its brace, the parser may expect the pins
		// assignment or the closing brace.
		parser.initializeFor(module.getRule());
		Set<AbstractElement> follow = parser.getFollowElements("Uart { ", false).stream()
				.map(FollowElement::getGrammarElement).collect(Collectors.toSet());
		Assertions.assertEquals(Set.of(module.getPinsAssignment_3(), module.getRightCurlyBracketKeyword_4()), follow);

		// A proxy whose URI resolves to nothing; the parser is expected to return no follow
		// elements rather than fail.
		ParserRule unresolved = XtextFactory.eINSTANCE.createParserRule();
		((InternalEObject) unresolved).eSetProxyURI(URI.createURI("any.xtext#//Module"));
		parser.initializeFor(unresolved);
		Assertions.assertEquals(List.of(), parser.getFollowElements("Uart { ", false));
	}

	@Test
	void nameMappingsCoverTheGrammar() {
		IResourceServiceProvider language = language();
		NameMappings mappings = language.get(NameMappings.class);
		// getMethods returns public methods only, and the generated rule methods are named rule
		// followed by the rule name.
		Set<String> methods = Arrays.stream(InternalPinCfgParser.class.getMethods()).map(Method::getName)
				.collect(Collectors.toSet());
		Grammar grammar = language.get(PinCfgGrammarAccess.class).getGrammar();
		for (AbstractElement element : EcoreUtil2.eAllOfType(grammar, AbstractElement.class)) {
			// Only these compound element kinds are expected to have a name mapping, so keywords
			// and rule calls are skipped.
			if (element instanceof Alternatives || element instanceof Group || element instanceof Assignment
					|| element instanceof UnorderedGroup) {
				String ruleName = mappings.getRuleName(element);
				Assertions.assertNotNull(ruleName, () -> "no mapping for " + element);
				// a rule that no other rule calls, such as QualifiedNameWithWildcard, is left out of the parser
				if (methods.contains("rule" + GrammarUtil.containingRule(element).getName()))
					Assertions.assertTrue(methods.contains(ruleName), ruleName);
			}
		}
	}
}
