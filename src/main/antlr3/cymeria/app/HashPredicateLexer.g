// The lexer of HashPredicateParser, which reads the names that DependenciesParser gives to
// comparisons and not-exists blocks. Token types come from HashPredicate.tokens, so that they equal
// the indices of HashPredicateParser.tokenNames.
lexer grammar HashPredicateLexer;

options {
    tokenVocab = HashPredicate;
}

@header {
package cymeria.app;
}

T__8 : '!=' ;
T__9 : '#' ;
T__10 : '<' ;
T__11 : '<=' ;
T__12 : '==' ;
T__13 : '>' ;
T__14 : '>=' ;
T__15 : '[' ;
T__16 : ']' ;
T__17 : 'notexists' ;
T__18 : 'op' ;

ID : ('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '0'..'9' | '_')* ;

INTEGER : '0'..'9'+ ;

REAL : '0'..'9'+ '.' '0'..'9'+ ;

STRING : '"' (~'"')* '"' ;
