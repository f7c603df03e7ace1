// The lexer of DependenciesParser. Token types come from Dependencies.tokens, so that they equal
// the indices of DependenciesParser.tokenNames.
lexer grammar DependenciesLexer;

options {
    tokenVocab = Dependencies;
}

@header {
package cymeria.app;
}

T__9 : 'STTGDs' ;
T__10 : ':' ;
T__11 : 'ExtTGDs' ;
T__12 : 'EGDs' ;
T__13 : 'DTGDs' ;
T__14 : 'Views' ;
T__15 : ',' ;
T__16 : '->' ;
T__17 : '.' ;
T__18 : '==' ;
T__19 : '#fail' ;
T__20 : ':-' ;
T__21 : 'and' ;
T__22 : 'not' ;
T__23 : 'exists' ;
T__24 : '(' ;
T__25 : ')' ;
T__26 : '{' ;
T__27 : 'isNull' ;
T__28 : '}' ;
T__29 : 'isNotNull' ;
T__30 : '!=' ;
T__31 : '>' ;
T__32 : '>=' ;
T__33 : '<' ;
T__34 : '<=' ;
T__35 : '$' ;
T__36 : '#NULL#' ;

ID : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;

INTEGER : '0'..'9'+ ;

REAL : '0'..'9'+ '.' '0'..'9'+ ;

STRING : '"' (~'"')* '"' ;

WS : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;
