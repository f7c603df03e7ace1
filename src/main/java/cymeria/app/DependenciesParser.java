/*
 * Parses a text of dependency sections into lists of source-to-target TGDs, target TGDs, EGDs,
 * denial constraints and view definitions, building cymeria Literal, Variable and dependency
 * objects as it goes. dependencies() loops over sections chosen by their keyword, each section
 * method loops over its own rule, and each rule descends through atom or s_atom, term, variable
 * and constant. The variables map is shared by all parts of one dependency, so a repeated $name
 * resolves to one Variable, and it is replaced with an empty map when that dependency finishes.
 * During parsing, the three relation maps collect attribute names of source relations (STTGD
 * premises), ontology relations (view heads) and target relations (view bodies), steered by the
 * ontologyRelation and targetRelation flags that view() sets and clears. Rule methods rethrow
 * RecognitionException, and any error reported through displayRecognitionError becomes a
 * RuntimeException.
 */
package cymeria.app;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

import cymeria.DenialConstraint;
import cymeria.EqualityGeneratingDependency;
import cymeria.Literal;
import cymeria.TupleGeneratingDependency;
import cymeria.Variable;
import cymeria.VariableEquality;
import cymeria.ViewDefinition;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

public class DependenciesParser extends Parser {
    /**
     * Display names indexed by token type: each T__n constant below equals the index of its
     * literal here, so T__9 is 'STTGDs', T__21 is 'and', T__35 is '$' and T__36 is '#NULL#'. The
     * array serves getTokenNames and error messages only; the rule methods test the raw numbers
     * directly, so those numbers, not this array, decide which token a rule accepts.
     */
    public static final String[] tokenNames = new String[] { "<invalid>", "<EOR>", "<DOWN>", "<UP>", "ID", "INTEGER", "REAL", "STRING", "WS", "'STTGDs'", "':'", "'ExtTGDs'", "'EGDs'", "'DTGDs'", "'Views'", "','", "'->'", "'.'", "'=='", "'#fail'", "':-'", "'and'", "'not'", "'exists'", "'('", "')'", "'{'", "'isNull'", "'}'", "'isNotNull'", "'!='", "'>'", "'>='", "'<'", "'<='", "'$'", "'#NULL#'" };
    /**
     * Token types for keywords and punctuation; the token stream must use the same numbers, since
     * the switches and match calls below test 9 to 36 as raw integers.
     */
    public static final int T__29 = 29;
    public static final int T__28 = 28;
    public static final int T__27 = 27;
    /**
     * EOF is -1 as in the ANTLR runtime; no rule here matches it, so input after the last section
     * is left unread rather than rejected.
     */
    public static final int EOF = -1;
    public static final int T__26 = 26;
    public static final int T__25 = 25;
    public static final int T__24 = 24;
    public static final int T__23 = 23;
    public static final int T__22 = 22;
    public static final int T__21 = 21;
    public static final int T__20 = 20;
    /**
     * ID, INTEGER, REAL and STRING are types 4 to 7; several lookahead tests rely on them being
     * consecutive, such as LA in ID..STRING in sttgds or INTEGER..STRING in term.
     */
    public static final int ID = 4;
    public static final int INTEGER = 5;
    public static final int REAL = 6;
    public static final int T__9 = 9;
    public static final int T__30 = 30;
    public static final int WS = 8;
    public static final int T__19 = 19;
    public static final int T__31 = 31;
    public static final int T__32 = 32;
    public static final int STRING = 7;
    public static final int T__33 = 33;
    public static final int T__16 = 16;
    public static final int T__34 = 34;
    public static final int T__15 = 15;
    public static final int T__35 = 35;
    public static final int T__18 = 18;
    public static final int T__36 = 36;
    public static final int T__12 = 12;
    public static final int T__11 = 11;
    public static final int T__14 = 14;
    public static final int T__13 = 13;
    public static final int T__10 = 10;
    public static final int T__17 = 17;

    @Override
    public String[] getTokenNames() {
        return DependenciesParser.tokenNames;
    }

    @Override
    public String getGrammarFileName() {
        return "Dependencies.g";
    }

    /**
     * Replaces the runtime's printing of recognition errors: it builds the usual position header
     * and message and throws them as one unchecked RuntimeException, so the first error reported
     * through this path aborts the whole parse and no partly built lists reach the caller.
     */
    public void displayRecognitionError(final String[] tokenNames, final RecognitionException e) {
        final String hdr = this.getErrorHeader(e);
        final String msg = this.getErrorMessage(e, tokenNames);
        throw new RuntimeException(hdr + ":" + msg);
    }

    /**
     * Maps each $name to its AVariable within the dependency being parsed; variable() fills it,
     * and sttgd, tgd, egd, dtgd and view replace it with an empty map after their closing '.'.
     * Thus $x used twice in one rule yields one shared Variable, while $x in the next rule yields
     * a new one.
     */
    public HashMap<String,AVariable> variables = new HashMap<String,AVariable>();
    
    /**
     * Relation name to attribute names for relations seen in s_atom, that is in STTGD premises
     * including those inside not-exists blocks; the attribute list from the first occurrence is
     * kept.
     */
    public HashMap<String,LinkedList<String>> sourceRelations = new HashMap<String,LinkedList<String>>();
    /**
     * Relations seen as view heads, filled by atom() while ontologyRelation is set; a name entered
     * here is removed from targetRelations and not added there again.
     */
    public HashMap<String,LinkedList<String>> ontologyRelations = new HashMap<String,LinkedList<String>>();
    /**
     * Relations seen in view bodies, filled by atom() while targetRelation is set, unless the name
     * is already an ontology relation.
     */
    public HashMap<String,LinkedList<String>> targetRelations = new HashMap<String,LinkedList<String>>();
	    
    // Set while parsing a view head (ontology) or a view body (target)
    public boolean ontologyRelation = false;
    /**
     * Cleared by view() after its '.' is matched; while both flags are false, atoms in ExtTGDs,
     * EGDs, DTGDs and STTGD conclusions go into no relation map.
     */
    public boolean targetRelation = false;
    
    /**
     * Registers a source relation with a copy of its attribute names; later uses of the same name,
     * even with other attributes or another arity, are ignored. Example: S(a:$x,b:$y) followed by
     * S(c:$z) leaves S mapped to [a, b].
     */
    public void addSourceRelation(final String relation, final List<String> attr) {
	    if (!sourceRelations.containsKey(relation))
	        sourceRelations.put(relation, new LinkedList<String>(attr));
    }

    /**
     * Same first-occurrence-wins rule as addSourceRelation, applied to view heads.
     */
    public void addOntologyRelation(final String relation, final List<String> attr) {
	    if (!ontologyRelations.containsKey(relation))
	        ontologyRelations.put(relation, new LinkedList<String>(attr));
    }
    
    /**
     * Same first-occurrence-wins rule, for view bodies; atom() also checks ontologyRelations
     * before calling it, so a head relation never lands here.
     */
    public void addTargetRelation(final String relation, final List<String> attr) {
	    if (!targetRelations.containsKey(relation))
	        targetRelations.put(relation, new LinkedList<String>(attr));
    }
	    
    /**
     * Uses a fresh RecognizerSharedState, so this parser keeps its own follow stack and error
     * flags.
     */
    public DependenciesParser(final TokenStream input) {
        this(input, new RecognizerSharedState());
    }
    
    public DependenciesParser(final TokenStream input, final RecognizerSharedState state) {
        super(input, state);
    }
    /**
     * A term of an s_atom: either a $variable (AVariable) or a literal constant (AConstant). The
     * as-methods return this or null, so callers test isAVariable or isAConstant first, as
     * toLiterals, s_atom and s_notexists do.
     */
    public interface ATerm {
    	public boolean isAVariable();
    	public boolean isAConstant();
    	public AVariable asAVariable();
    	public AConstant asAConstant();
    	public String getText();	    	
    }
    
    /**
     * Pairs the $name text with the Variable object standing for it; instances are created by
     * variable(), which caches them in the variables map so that one name within a dependency
     * keeps one Variable.
     */
    public class AVariable implements ATerm {
    	public String text;
    	public Variable variable;
    	
    	/**
    	 * Each construction makes a new Variable, so object identity, not the text, is what ties
    	 * occurrences of a name together in the built literals.
    	 */
    	public AVariable(final String text) {
    		this.text = text;
    		variable = new Variable();
    	}
    	
    	@Override
    	public boolean isAVariable() {
    		return true;
    	}
    	
    	@Override
    	public boolean isAConstant() {
    		return false;
    	}
    	
    	@Override
    	public AVariable asAVariable() {
    		return this;
    	}

    	@Override
    	public AConstant asAConstant() {
    		// A variable term has no constant view; callers must check isAConstant first or handle
    		// the null.
    		return null;
    	}
    	
    	public String getText() {
    		return text;
    	}
    }
    
    /**
     * A constant term holding the token text as written, such as an INTEGER, REAL or STRING token
     * or #NULL#; it never becomes a Variable itself, toLiterals replaces it with a fresh one.
     */
    public class AConstant implements ATerm {
    	public String text;
    	
    	public AConstant(final String text) {
    		this.text = text;
    	}
    	
    	@Override
    	public boolean isAVariable() {
    		return false;
    	}
    	
    	@Override
    	public boolean isAConstant() {
    		return true;
    	}
    	
    	@Override
    	public AVariable asAVariable() {
    		return null;
    	}

    	@Override
    	public AConstant asAConstant() {
    		return this;
    	}
    	
    	@Override
    	public String getText() {
    		return text;
    	}
    }
    
    /**
     * A source-side literal that still holds terms, so constants may sit in argument positions;
     * toLiterals turns it into plain Literals over Variables before it enters an STTGD premise.
     */
    public class ALiteral {
    	public String predicateName;
    	public List<ATerm> terms;
    	public boolean negated;
    	
    	public ALiteral(final String predicateName, final List<ATerm> terms) {
    		this.predicateName = predicateName;
    		this.terms = terms;
    		this.negated = false;
    	}

    	/**
    	 * Copies the fields; the terms list is the same object as the source's, so changing one
    	 * literal's terms changes the other's.
    	 */
    	public ALiteral(final ALiteral lit) {
    		this.predicateName = lit.predicateName;
    		this.terms = lit.terms;
    		this.negated = lit.negated;
    	}
    	
    	/**
    	 * Flattens this literal: each constant argument is replaced by a fresh Variable plus a
    	 * one-variable side literal fixing it, an equality '#op##==#<text>#' or 'isNull' for
    	 * #NULL#, while variables keep their shared Variable objects. The main literal comes
    	 * first, then the side literals in argument order. Example: S(a:$x, b:5, c:#NULL#) yields
    	 * S(x, v1, v2), #op##==#5#(v1), isNull(v2). Side literals are never negated; only the main
    	 * literal carries negated.
    	 */
    	public LinkedList<Literal> toLiterals() {
    		final LinkedList<Literal> result = new LinkedList<Literal>();
    		final LinkedList<Variable> litvars = new LinkedList<Variable>();
    		for(final ATerm at: terms)
				if (at.isAConstant()) {
					final Variable v = new Variable();
					final LinkedList<Variable> vars = new LinkedList<Variable>();
					vars.add(v);
					// #NULL# gets an isNull literal, the same name s_atom produces for
					// {isNull($v)}; any other text is embedded the way s_atom encodes '$v == c',
					// so writing a constant in place and writing an explicit equality give the
					// same literal.
					if (!at.getText().equals("#NULL#"))
						result.add(new Literal(false, "#op##==#" + at.getText() + "#", vars));
					else
						result.add(new Literal(false, "isNull", vars));
					// The fresh variable takes the constant's position in the main literal, so its
					// argument count stays equal to the size of terms.
					litvars.add(v);
				}
				else
					litvars.add(at.asAVariable().variable);
			// Puts the original literal atom as the first element of result
			result.addFirst(new Literal(negated, predicateName, litvars));
			
    		return result;
    	}
    }

    /**
     * Holds the five result lists of dependencies(); each is created empty at the start of that
     * rule, so a section kind that never appears yields an empty list, not null.
     */
    public static class dependencies_return extends ParserRuleReturnScope {
        public LinkedList<TupleGeneratingDependency> stTGDs;
        public LinkedList<TupleGeneratingDependency> tTGDs;
        public LinkedList<EqualityGeneratingDependency> tEGDs;
        public LinkedList<DenialConstraint> tDenials;
        public LinkedList<ViewDefinition> tViews;
    }
    
    // $ANTLR start "dependencies"
    // dependencies returns [LinkedList<TupleGeneratingDependency> stTGDs,LinkedList<TupleGeneratingDependency> tTGDs,LinkedList<EqualityGeneratingDependency> tEGDs,LinkedList<DenialConstraint> tDenials,LinkedList<ViewDefinition> tViews] : (st= sttgds | et= exttgds | e= egds | d= dtgds | v= views )+ ;
    public final dependencies_return dependencies() throws RecognitionException {
        // start records the first token of the input; stop is set once the section loop ends.
        dependencies_return retval = new dependencies_return();
        retval.start = input.LT(1);

        LinkedList<TupleGeneratingDependency> st = null;

        LinkedList<TupleGeneratingDependency> et = null;

        LinkedList<EqualityGeneratingDependency> e = null;

        LinkedList<DenialConstraint> d = null;

        LinkedList<ViewDefinition> v = null;


        // ( (st= sttgds | et= exttgds | e= egds | d= dtgds | v= views )+ )
        // (st= sttgds | et= exttgds | e= egds | d= dtgds | v= views )+
        {
         // The lists exist before the loop so repeated sections of one kind are appended: two
         // 'EGDs:' sections yield one combined tEGDs list in input order.
         retval.stTGDs = new LinkedList<TupleGeneratingDependency>(); retval.tTGDs = new LinkedList<TupleGeneratingDependency>(); retval.tEGDs = new LinkedList<EqualityGeneratingDependency>(); retval.tDenials = new LinkedList<DenialConstraint>(); retval.tViews = new LinkedList<ViewDefinition>(); 
        // (st= sttgds | et= exttgds | e= egds | d= dtgds | v= views )+
        int cnt1=0;
        loop1:
        do {
            // Keywords 9, 11, 12, 13 and 14 are 'STTGDs', 'ExtTGDs', 'EGDs', 'DTGDs' and 'Views';
            // 6 means none of them is next, and the switch below then ends the loop or throws
            // EarlyExitException if no section has been parsed yet.
            int alt1=6;
            switch ( input.LA(1) ) {
                case 9:
                    {
                alt1=1;
                }
                break;
                case 11:
                    {
                alt1=2;
                }
                break;
                case 12:
                    {
                alt1=3;
                }
                break;
                case 13:
                    {
                alt1=4;
                }
                break;
                case 14:
                    {
                alt1=5;
                }
                break;

            }

            switch (alt1) {
        	case 1 :
        	    // st= sttgds
        	    {
        	    // pushFollow and the _fsp decrement after the call bracket each sub-rule call on
        	    // the runtime's follow-set stack, which it consults when reporting or recovering
        	    // from a mismatch; every call site in this class keeps this pairing.
        	    pushFollow(FOLLOW_sttgds_in_dependencies59);
        	    st=sttgds();

        	    state._fsp--;

        	     retval.stTGDs.addAll(st); 

        	    }
        	    break;
        	case 2 :
        	    // et= exttgds
        	    {
        	    pushFollow(FOLLOW_exttgds_in_dependencies75);
        	    et=exttgds();

        	    state._fsp--;

        	     retval.tTGDs.addAll(et); 

        	    }
        	    break;
        	case 3 :
        	    // e= egds
        	    {
        	    pushFollow(FOLLOW_egds_in_dependencies91);
        	    e=egds();

        	    state._fsp--;

        	     retval.tEGDs.addAll(e); 

        	    }
        	    break;
        	case 4 :
        	    // d= dtgds
        	    {
        	    pushFollow(FOLLOW_dtgds_in_dependencies107);
        	    d=dtgds();

        	    state._fsp--;

        	     retval.tDenials.addAll(d); 

        	    }
        	    break;
        	case 5 :
        	    // v= views
        	    {
        	    pushFollow(FOLLOW_views_in_dependencies123);
        	    v=views();

        	    state._fsp--;

        	     retval.tViews.addAll(v); 

        	    }
        	    break;

        	default :
        	    // The loop needs at least one section: with empty input, LA(1) is EOF, alt1 stays
        	    // 6, cnt1 is 0 and EarlyExitException is thrown; the same happens if the first
        	    // token is no section keyword.
        	    if ( cnt1 >= 1 ) break loop1;
                        EarlyExitException eee =
                            new EarlyExitException(1, input);
                        throw eee;
            }
            cnt1++;
        } while (true);


        }

        // stop is the last consumed token; the first token that is no section keyword, and
        // anything after it, stays unconsumed.
        retval.stop = input.LT(-1);

        return retval;
    }
    // $ANTLR end "dependencies"


    // $ANTLR start "sttgds"
    // sttgds returns [LinkedList<TupleGeneratingDependency> tgdList] : 'STTGDs' ':' (t= sttgd )+ ;
    public final LinkedList<TupleGeneratingDependency> sttgds() throws RecognitionException {
        LinkedList<TupleGeneratingDependency> tgdList = null;

        TupleGeneratingDependency t = null;


        tgdList = new LinkedList<TupleGeneratingDependency>();
        try {
            // ( 'STTGDs' ':' (t= sttgd )+ )
            // 'STTGDs' ':' (t= sttgd )+
            {
            // Every section header is its keyword followed by ':' (token 10) before the first
            // rule.
            match(input,9,FOLLOW_9_in_sttgds157); 

            match(input,10,FOLLOW_10_in_sttgds159); 

            // (t= sttgd )+
            int cnt2=0;
            loop2:
            do {
                int alt2=2;
                int LA2_0 = input.LA(1);

                // Continues while the next token can start an s_atom: ID for a relation atom,
                // INTEGER, REAL, STRING, '$' or '#NULL#' for a comparison's left operand, and '{'
                // (26) for a null test. Any other token, such as the next section keyword, ends
                // the section.
                if ( ((LA2_0>=ID && LA2_0<=STRING)||LA2_0==26||(LA2_0>=35 && LA2_0<=36)) ) {
                    alt2=1;
                }


                switch (alt2) {
            	case 1 :
            	    // t= sttgd
            	    {
            	    pushFollow(FOLLOW_sttgd_in_sttgds164);
            	    t=sttgd();

            	    state._fsp--;


            	        tgdList.add(t);

            	    }
            	    break;

            	default :
            	    // At least one rule must follow the header; 'STTGDs:' followed directly by
            	    // another keyword throws EarlyExitException.
            	    if ( cnt2 >= 1 ) break loop2;
                        EarlyExitException eee =
                            new EarlyExitException(2, input);
                        throw eee;
                }
                cnt2++;
            } while (true);


            }

        }

            catch (RecognitionException re) {
                // Recognition errors are rethrown unchanged instead of being reported and
                // recovered here, so they pass up through dependencies() to its caller.
                throw re;
            }
        finally {
        }
        return tgdList;
    }
    // $ANTLR end "sttgds"


    // $ANTLR start "exttgds"
    // exttgds returns [LinkedList<TupleGeneratingDependency> tgdList] : 'ExtTGDs' ':' (t= tgd )+ ;
    public final LinkedList<TupleGeneratingDependency> exttgds() throws RecognitionException {
        LinkedList<TupleGeneratingDependency> tgdList = null;

        TupleGeneratingDependency t = null;


        tgdList = new LinkedList<TupleGeneratingDependency>();
        try {
            // ( 'ExtTGDs' ':' (t= tgd )+ )
            // 'ExtTGDs' ':' (t= tgd )+
            {
            match(input,11,FOLLOW_11_in_exttgds198); 

            match(input,10,FOLLOW_10_in_exttgds200); 

            // (t= tgd )+
            int cnt3=0;
            loop3:
            do {
                int alt3=2;
                int LA3_0 = input.LA(1);

                // ExtTGD rules start with a relation atom, so only an ID continues the list.
                if ( (LA3_0==ID) ) {
                    alt3=1;
                }


                switch (alt3) {
            	case 1 :
            	    // t= tgd
            	    {
            	    pushFollow(FOLLOW_tgd_in_exttgds205);
            	    t=tgd();

            	    state._fsp--;


            	        tgdList.add(t);

            	    }
            	    break;

            	default :
            	    if ( cnt3 >= 1 ) break loop3;
                        EarlyExitException eee =
                            new EarlyExitException(3, input);
                        throw eee;
                }
                cnt3++;
            } while (true);


            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return tgdList;
    }
    // $ANTLR end "exttgds"


    // $ANTLR start "egds"
    // egds returns [LinkedList<EqualityGeneratingDependency> egdList] : 'EGDs' ':' (e= egd )+ ;
    public final LinkedList<EqualityGeneratingDependency> egds() throws RecognitionException {
        LinkedList<EqualityGeneratingDependency> egdList = null;

        LinkedList<EqualityGeneratingDependency> e = null;


        egdList = new LinkedList<EqualityGeneratingDependency>();
        try {
            // ( 'EGDs' ':' (e= egd )+ )
            // 'EGDs' ':' (e= egd )+
            {
            match(input,12,FOLLOW_12_in_egds239); 

            match(input,10,FOLLOW_10_in_egds241); 

            // (e= egd )+
            int cnt4=0;
            loop4:
            do {
                int alt4=2;
                int LA4_0 = input.LA(1);

                if ( (LA4_0==ID) ) {
                    alt4=1;
                }


                switch (alt4) {
            	case 1 :
            	    // e= egd
            	    {
            	    pushFollow(FOLLOW_egd_in_egds246);
            	    e=egd();

            	    state._fsp--;


            	        // egd() returns one EGD per equality in its conclusion, hence addAll where
            	        // the other sections use add.
            	        egdList.addAll(e);

            	    }
            	    break;

            	default :
            	    if ( cnt4 >= 1 ) break loop4;
                        EarlyExitException eee =
                            new EarlyExitException(4, input);
                        throw eee;
                }
                cnt4++;
            } while (true);


            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return egdList;
    }
    // $ANTLR end "egds"


    // $ANTLR start "dtgds"
    // dtgds returns [LinkedList<DenialConstraint> denialList] : 'DTGDs' ':' (d= dtgd )+ ;
    public final LinkedList<DenialConstraint> dtgds() throws RecognitionException {
        LinkedList<DenialConstraint> denialList = null;

        DenialConstraint d = null;


        denialList = new LinkedList<DenialConstraint>();
        try {
            // ( 'DTGDs' ':' (d= dtgd )+ )
            // 'DTGDs' ':' (d= dtgd )+
            {
            match(input,13,FOLLOW_13_in_dtgds280); 

            match(input,10,FOLLOW_10_in_dtgds282); 

            // (d= dtgd )+
            int cnt5=0;
            loop5:
            do {
                int alt5=2;
                int LA5_0 = input.LA(1);

                // Denial constraints, like ExtTGDs, begin with an ID atom.
                if ( (LA5_0==ID) ) {
                    alt5=1;
                }


                switch (alt5) {
            	case 1 :
            	    // d= dtgd
            	    {
            	    pushFollow(FOLLOW_dtgd_in_dtgds287);
            	    d=dtgd();

            	    state._fsp--;


            	        denialList.add(d);

            	    }
            	    break;

            	default :
            	    if ( cnt5 >= 1 ) break loop5;
                        EarlyExitException eee =
                            new EarlyExitException(5, input);
                        throw eee;
                }
                cnt5++;
            } while (true);


            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return denialList;
    }
    // $ANTLR end "dtgds"


    // $ANTLR start "views"
    // views returns [LinkedList<ViewDefinition> viewList] : 'Views' ':' (v= view )+ ;
    public final LinkedList<ViewDefinition> views() throws RecognitionException {
        LinkedList<ViewDefinition> viewList = null;

        ViewDefinition v = null;


        viewList = new LinkedList<ViewDefinition>();
        try {
            // ( 'Views' ':' (v= view )+ )
            // 'Views' ':' (v= view )+
            {
            match(input,14,FOLLOW_14_in_views321); 

            match(input,10,FOLLOW_10_in_views323); 

            // (v= view )+
            int cnt6=0;
            loop6:
            do {
                int alt6=2;
                int LA6_0 = input.LA(1);

                // Each view begins with its head atom's relation name.
                if ( (LA6_0==ID) ) {
                    alt6=1;
                }


                switch (alt6) {
            	case 1 :
            	    // v= view
            	    {
            	    pushFollow(FOLLOW_view_in_views328);
            	    v=view();

            	    state._fsp--;


            	        viewList.add(v);

            	    }
            	    break;

            	default :
            	    if ( cnt6 >= 1 ) break loop6;
                        EarlyExitException eee =
                            new EarlyExitException(6, input);
                        throw eee;
                }
                cnt6++;
            } while (true);


            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return viewList;
    }
    // $ANTLR end "views"

    protected static class sttgd_scope {
        /**
         * Premise and conclusion under construction for the innermost sttgd() call; the stack
         * gives each call its own pair, pushed on entry and popped in finally even when parsing
         * fails.
         */
        LinkedList<Literal> premise;
        LinkedList<Literal> conclusion;
    }
    protected Stack sttgd_stack = new Stack();



    // $ANTLR start "sttgd"
    // sttgd returns [TupleGeneratingDependency t] : sa= s_atom ( ',' sa= s_atom )* (sn= s_notexists )* '->' a= atom ( ',' a= atom )* '.' ;
    public final TupleGeneratingDependency sttgd() throws RecognitionException {
        this.sttgd_stack.push(new sttgd_scope());
        TupleGeneratingDependency t = null;

        ALiteral sa = null;

        ALiteral sn = null;

        Literal a = null;


         ((sttgd_scope)this.sttgd_stack.peek()).premise = new LinkedList<Literal>(); ((sttgd_scope)this.sttgd_stack.peek()).conclusion = new LinkedList<Literal>(); 
        try {
            // (sa= s_atom ( ',' sa= s_atom )* (sn= s_notexists )* '->' a= atom ( ',' a= atom )* '.' )
            // sa= s_atom ( ',' sa= s_atom )* (sn= s_notexists )* '->' a= atom ( ',' a= atom )* '.'
            {
            pushFollow(FOLLOW_s_atom_in_sttgd372);
            // The first premise literal is required; its ALiteral is flattened by toLiterals,
            // which may add several Literals, the atom plus one per constant argument.
            sa=s_atom();

            state._fsp--;


                ((sttgd_scope)this.sttgd_stack.peek()).premise.addAll(sa.toLiterals());

            // ( ',' sa= s_atom )*
            loop7:
            do {
                int alt7=2;
                int LA7_0 = input.LA(1);

                if ( (LA7_0==15) ) {
                    alt7=1;
                }


                switch (alt7) {
            	case 1 :
            	    // ',' sa= s_atom
            	    {
            	    match(input,15,FOLLOW_15_in_sttgd385); 

            	    pushFollow(FOLLOW_s_atom_in_sttgd389);
            	    sa=s_atom();

            	    state._fsp--;


            	        ((sttgd_scope)this.sttgd_stack.peek()).premise.addAll(sa.toLiterals());

            	    }
            	    break;

            	default :
            	    break loop7;
                }
            } while (true);


            // (sn= s_notexists )*
            loop8:
            do {
                int alt8=2;
                int LA8_0 = input.LA(1);

                // Token 21 is 'and', which opens an 'and not exists (...)' block; such blocks may
                // only follow all plain premise atoms, and there may be none.
                if ( (LA8_0==21) ) {
                    alt8=1;
                }


                switch (alt8) {
            	case 1 :
            	    // sn= s_notexists
            	    {
            	    pushFollow(FOLLOW_s_notexists_in_sttgd406);
            	    // The whole block arrives as one ALiteral whose predicate name encodes the
            	    // inner atoms; its terms are variables only, so toLiterals yields just that
            	    // one literal.
            	    sn=s_notexists();

            	    state._fsp--;


            	        ((sttgd_scope)this.sttgd_stack.peek()).premise.addAll(sn.toLiterals());

            	    }
            	    break;

            	default :
            	    break loop8;
                }
            } while (true);


            // '->' separates premise from conclusion; conclusion atoms go through atom(), which
            // accepts only name:$variable arguments, so constants, comparisons and null tests
            // cannot appear there.
            match(input,16,FOLLOW_16_in_sttgd420); 

            pushFollow(FOLLOW_atom_in_sttgd424);
            a=atom();

            state._fsp--;


                ((sttgd_scope)this.sttgd_stack.peek()).conclusion.add(a);

            // ( ',' a= atom )*
            loop9:
            do {
                int alt9=2;
                int LA9_0 = input.LA(1);

                if ( (LA9_0==15) ) {
                    alt9=1;
                }


                switch (alt9) {
            	case 1 :
            	    // ',' a= atom
            	    {
            	    match(input,15,FOLLOW_15_in_sttgd437); 

            	    pushFollow(FOLLOW_atom_in_sttgd441);
            	    a=atom();

            	    state._fsp--;


            	        ((sttgd_scope)this.sttgd_stack.peek()).conclusion.add(a);

            	    }
            	    break;

            	default :
            	    break loop9;
                }
            } while (true);


            match(input,17,FOLLOW_17_in_sttgd455); 

             
                // Built from the scope lists that belong to this call alone, since the scope
                // object is popped in finally.
                t = new TupleGeneratingDependency(((sttgd_scope)this.sttgd_stack.peek()).premise, ((sttgd_scope)this.sttgd_stack.peek()).conclusion); 
                // Premise and conclusion already share Variable objects for equal $names through
                // this map; replacing it keeps $x in the next rule distinct from this one.
                variables = new HashMap<String,AVariable>();
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.sttgd_stack.pop();}
        return t;
    }
    // $ANTLR end "sttgd"

    protected static class tgd_scope {
        LinkedList<Literal> premise;
        LinkedList<Literal> conclusion;
    }
    protected Stack tgd_stack = new Stack();



    // $ANTLR start "tgd"
    // tgd returns [TupleGeneratingDependency t] : a= atom ( ',' a= atom )* '->' a= atom ( ',' a= atom )* '.' ;
    public final TupleGeneratingDependency tgd() throws RecognitionException {
        // Same shape as sttgd, but both sides use atom(), so ExtTGDs allow no constants,
        // comparisons, null tests or not-exists blocks.
        this.tgd_stack.push(new tgd_scope());
        TupleGeneratingDependency t = null;

        Literal a = null;


         ((tgd_scope)this.tgd_stack.peek()).premise = new LinkedList<Literal>(); ((tgd_scope)this.tgd_stack.peek()).conclusion = new LinkedList<Literal>(); 
        try {
            // (a= atom ( ',' a= atom )* '->' a= atom ( ',' a= atom )* '.' )
            // a= atom ( ',' a= atom )* '->' a= atom ( ',' a= atom )* '.'
            {
            pushFollow(FOLLOW_atom_in_tgd493);
            a=atom();

            state._fsp--;


                ((tgd_scope)this.tgd_stack.peek()).premise.add(a);

            // ( ',' a= atom )*
            loop10:
            do {
                int alt10=2;
                int LA10_0 = input.LA(1);

                if ( (LA10_0==15) ) {
                    alt10=1;
                }


                switch (alt10) {
            	case 1 :
            	    // ',' a= atom
            	    {
            	    match(input,15,FOLLOW_15_in_tgd506); 

            	    pushFollow(FOLLOW_atom_in_tgd510);
            	    a=atom();

            	    state._fsp--;


            	        ((tgd_scope)this.tgd_stack.peek()).premise.add(a);

            	    }
            	    break;

            	default :
            	    break loop10;
                }
            } while (true);


            match(input,16,FOLLOW_16_in_tgd524); 

            pushFollow(FOLLOW_atom_in_tgd528);
            a=atom();

            state._fsp--;


                ((tgd_scope)this.tgd_stack.peek()).conclusion.add(a);

            // ( ',' a= atom )*
            loop11:
            do {
                int alt11=2;
                int LA11_0 = input.LA(1);

                if ( (LA11_0==15) ) {
                    alt11=1;
                }


                switch (alt11) {
            	case 1 :
            	    // ',' a= atom
            	    {
            	    match(input,15,FOLLOW_15_in_tgd541); 

            	    pushFollow(FOLLOW_atom_in_tgd545);
            	    a=atom();

            	    state._fsp--;


            	        ((tgd_scope)this.tgd_stack.peek()).conclusion.add(a);

            	    }
            	    break;

            	default :
            	    break loop11;
                }
            } while (true);


            match(input,17,FOLLOW_17_in_tgd559); 

             
                t = new TupleGeneratingDependency(((tgd_scope)this.tgd_stack.peek()).premise, ((tgd_scope)this.tgd_stack.peek()).conclusion); 
                // Reset so the next rule starts with an empty variable map, as in every dependency
                // rule.
                variables = new HashMap<String,AVariable>();
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.tgd_stack.pop();}
        return t;
    }
    // $ANTLR end "tgd"

    protected static class egd_scope {
        /**
         * premise holds the atoms before '->'; vareqs holds each '$a == $b' after it, in input
         * order.
         */
        LinkedList<Literal> premise;
        LinkedList<VariableEquality> vareqs;
    }
    protected Stack egd_stack = new Stack();



    // $ANTLR start "egd"
    // egd returns [LinkedList<EqualityGeneratingDependency> egds] : a= atom ( ',' a= atom )* '->' v1= variable '==' v2= variable ( ',' v1= variable '==' v2= variable )* '.' ;
    public final LinkedList<EqualityGeneratingDependency> egd() throws RecognitionException {
        this.egd_stack.push(new egd_scope());
        LinkedList<EqualityGeneratingDependency> egds = null;

        Literal a = null;

        AVariable v1 = null;

        AVariable v2 = null;


         ((egd_scope)this.egd_stack.peek()).premise = new LinkedList<Literal>(); ((egd_scope)this.egd_stack.peek()).vareqs = new LinkedList<VariableEquality>(); 
        try {
            // (a= atom ( ',' a= atom )* '->' v1= variable '==' v2= variable ( ',' v1= variable '==' v2= variable )* '.' )
            // a= atom ( ',' a= atom )* '->' v1= variable '==' v2= variable ( ',' v1= variable '==' v2= variable )* '.'
            {
            pushFollow(FOLLOW_atom_in_egd597);
            a=atom();

            state._fsp--;


                ((egd_scope)this.egd_stack.peek()).premise.add(a);

            // ( ',' a= atom )*
            loop12:
            do {
                int alt12=2;
                int LA12_0 = input.LA(1);

                if ( (LA12_0==15) ) {
                    alt12=1;
                }


                switch (alt12) {
            	case 1 :
            	    // ',' a= atom
            	    {
            	    match(input,15,FOLLOW_15_in_egd610); 

            	    pushFollow(FOLLOW_atom_in_egd614);
            	    a=atom();

            	    state._fsp--;


            	        ((egd_scope)this.egd_stack.peek()).premise.add(a);

            	    }
            	    break;

            	default :
            	    break loop12;
                }
            } while (true);


            match(input,16,FOLLOW_16_in_egd628); 

            pushFollow(FOLLOW_variable_in_egd632);
            // Conclusions accept only $variable '==' $variable (token 18 is '=='); variable()
            // resolves names through the shared map, so $y here is the same Variable as $y in the
            // premise.
            v1=variable();

            state._fsp--;


            match(input,18,FOLLOW_18_in_egd634); 

            pushFollow(FOLLOW_variable_in_egd638);
            v2=variable();

            state._fsp--;


                ((egd_scope)this.egd_stack.peek()).vareqs.add(new VariableEquality(v1.variable,v2.variable));

            // ( ',' v1= variable '==' v2= variable )*
            loop13:
            do {
                int alt13=2;
                int LA13_0 = input.LA(1);

                if ( (LA13_0==15) ) {
                    alt13=1;
                }


                switch (alt13) {
            	case 1 :
            	    // ',' v1= variable '==' v2= variable
            	    {
            	    match(input,15,FOLLOW_15_in_egd651); 

            	    pushFollow(FOLLOW_variable_in_egd655);
            	    v1=variable();

            	    state._fsp--;


            	    match(input,18,FOLLOW_18_in_egd657); 

            	    pushFollow(FOLLOW_variable_in_egd661);
            	    v2=variable();

            	    state._fsp--;


            	        ((egd_scope)this.egd_stack.peek()).vareqs.add(new VariableEquality(v1.variable,v2.variable));

            	    }
            	    break;

            	default :
            	    break loop13;
                }
            } while (true);


            match(input,17,FOLLOW_17_in_egd675); 

             
                // Splits a conclusion with several equalities into one EGD per equality, each
                // built with the same premise list object. Example: R(a:$x,b:$y), R(a:$x,b:$z) ->
                // $y == $z, $x == $x. gives two EGDs, both with premise R(x,y), R(x,z).
                egds = new LinkedList<EqualityGeneratingDependency>();
                for (final VariableEquality ve : ((egd_scope)this.egd_stack.peek()).vareqs)
                    egds.add(new EqualityGeneratingDependency(((egd_scope)this.egd_stack.peek()).premise, ve));
                variables = new HashMap<String,AVariable>();
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.egd_stack.pop();}
        return egds;
    }
    // $ANTLR end "egd"

    protected static class dtgd_scope {
        /**
         * Only a premise is kept: the conclusion of a denial is the fixed '#fail'.
         */
        LinkedList<Literal> premise;
    }
    protected Stack dtgd_stack = new Stack();



    // $ANTLR start "dtgd"
    // dtgd returns [DenialConstraint d] : a= atom ( ',' a= atom )* '->' '#fail' '.' ;
    public final DenialConstraint dtgd() throws RecognitionException {
        this.dtgd_stack.push(new dtgd_scope());
        DenialConstraint d = null;

        Literal a = null;


         ((dtgd_scope)this.dtgd_stack.peek()).premise = new LinkedList<Literal>(); 
        try {
            // (a= atom ( ',' a= atom )* '->' '#fail' '.' )
            // a= atom ( ',' a= atom )* '->' '#fail' '.'
            {
            pushFollow(FOLLOW_atom_in_dtgd713);
            a=atom();

            state._fsp--;


                ((dtgd_scope)this.dtgd_stack.peek()).premise.add(a);

            // ( ',' a= atom )*
            loop14:
            do {
                int alt14=2;
                int LA14_0 = input.LA(1);

                if ( (LA14_0==15) ) {
                    alt14=1;
                }


                switch (alt14) {
            	case 1 :
            	    // ',' a= atom
            	    {
            	    match(input,15,FOLLOW_15_in_dtgd726); 

            	    pushFollow(FOLLOW_atom_in_dtgd730);
            	    a=atom();

            	    state._fsp--;


            	        ((dtgd_scope)this.dtgd_stack.peek()).premise.add(a);

            	    }
            	    break;

            	default :
            	    break loop14;
                }
            } while (true);


            match(input,16,FOLLOW_16_in_dtgd744); 

            // Token 19 is '#fail'; after '->' a denial constraint must read exactly '#fail' '.'.
            match(input,19,FOLLOW_19_in_dtgd746); 

            match(input,17,FOLLOW_17_in_dtgd748); 

             
                // The DenialConstraint holds the premise atoms only; variables are then reset like
                // in the other rules.
                d = new DenialConstraint(((dtgd_scope)this.dtgd_stack.peek()).premise); 
                variables = new HashMap<String,AVariable>();
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.dtgd_stack.pop();}
        return d;
    }
    // $ANTLR end "dtgd"

    protected static class view_scope {
        /**
         * head is the single atom before ':-'; body holds the positive atoms first, then negated
         * ones from 'and not exists (...)' blocks.
         */
        Literal head;
        LinkedList<Literal> body;
    }
    protected Stack view_stack = new Stack();



    // $ANTLR start "view"
    // view returns [ViewDefinition vd] : a= atom ':-' a= atom ( ',' a= atom )* ( 'not' 'exists' '(' a= atom ')' )* '.' ;
    public final ViewDefinition view() throws RecognitionException {
        // The initialisation after this push also sets ontologyRelation, so the head atom parsed
        // next is recorded as an ontology relation and removed from targetRelations if an earlier
        // view body had added it.
        this.view_stack.push(new view_scope());
        ViewDefinition vd = null;

        Literal a = null;


         ((view_scope)this.view_stack.peek()).head = null; ((view_scope)this.view_stack.peek()).body = new LinkedList<Literal>(); ontologyRelation = true; 
        try {
            // (a= atom ':-' a= atom ( ',' a= atom )* ( 'not' 'exists' '(' a= atom ')' )* '.' )
            // a= atom ':-' a= atom ( ',' a= atom )* ( 'not' 'exists' '(' a= atom ')' )* '.'
            {
            pushFollow(FOLLOW_atom_in_view786);
            a=atom();

            state._fsp--;


                ((view_scope)this.view_stack.peek()).head = a;

            match(input,20,FOLLOW_20_in_view798); 

             // The flags switch right after ':-' and before the first body atom, so every body
             // atom is recorded as a target relation unless it is already an ontology relation.
             ontologyRelation = false; targetRelation = true; 
            pushFollow(FOLLOW_atom_in_view812);
            a=atom();

            state._fsp--;


                ((view_scope)this.view_stack.peek()).body.add(a);

            // ( ',' a= atom )*
            loop15:
            do {
                int alt15=2;
                int LA15_0 = input.LA(1);

                if ( (LA15_0==15) ) {
                    alt15=1;
                }


                switch (alt15) {
            	case 1 :
            	    // ',' a= atom
            	    {
            	    match(input,15,FOLLOW_15_in_view825); 

            	    pushFollow(FOLLOW_atom_in_view829);
            	    a=atom();

            	    state._fsp--;


            	        ((view_scope)this.view_stack.peek()).body.add(a);

            	    }
            	    break;

            	default :
            	    break loop15;
                }
            } while (true);


            // ( 'not' 'exists' '(' a= atom ')' )*
            loop16:
            do {
                int alt16=2;
                int LA16_0 = input.LA(1);

                // Token 21 is 'and': the matches below take types 21 to 24, so the accepted
                // sequence is 'and' 'not' 'exists' '(' atom ')', repeated any number of times.
                if ( (LA16_0==21) ) {
                    alt16=1;
                }


                switch (alt16) {
            	case 1 :
            	    // 'not' 'exists' '(' a= atom ')'
            	    {
            	    match(input,21,FOLLOW_21_in_view844); 

            	    match(input,22,FOLLOW_22_in_view846); 

            	    match(input,23,FOLLOW_23_in_view848); 

            	    match(input,24,FOLLOW_24_in_view850); 

            	    // The negated atom still goes through atom(), so with targetRelation set its
            	    // relation is recorded as a target relation like a positive body atom; it
            	    // enters the body as a new Literal with negation true and the same name and
            	    // variables.
            	    pushFollow(FOLLOW_atom_in_view854);
            	    a=atom();

            	    state._fsp--;


            	        ((view_scope)this.view_stack.peek()).body.add(new Literal(true,a.getPredicateName(),a.getVariables()));

            	    match(input,25,FOLLOW_25_in_view866); 

            	    }
            	    break;

            	default :
            	    break loop16;
                }
            } while (true);


            match(input,17,FOLLOW_17_in_view870); 

             
                vd = new ViewDefinition(((view_scope)this.view_stack.peek()).head, ((view_scope)this.view_stack.peek()).body);
                // Clearing targetRelation ends recording; ontologyRelation was already cleared at
                // ':-', so atoms of later non-view rules go into no relation map.
                variables = new HashMap<String,AVariable>(); targetRelation = false;
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.view_stack.pop();}
        return vd;
    }
    // $ANTLR end "view"

    protected static class s_atom_scope {
        /**
         * terms and attrs are filled in parallel by the relation alternative: position i of terms
         * is the value given for attribute i of attrs.
         */
        LinkedList<ATerm> terms;
        LinkedList<String> attrs;
    }
    protected Stack s_atom_stack = new Stack();



    // $ANTLR start "s_atom"
    // s_atom returns [ALiteral lit] : ( ID '(' attr_term ( ',' attr_term )* ')' | term comparison term | ( '{' p= 'isNull' '(' t= term ')' '}' | '{' p= 'isNotNull' '(' t= term ')' '}' ) );
    public final ALiteral s_atom() throws RecognitionException {
        this.s_atom_stack.push(new s_atom_scope());
        ALiteral lit = null;

        Token p=null;
        Token ID1=null;
        attr_term_return at = null;

        ATerm t1 = null;

        String op = null;

        ATerm t2 = null;

        ATerm t = null;



         ((s_atom_scope)this.s_atom_stack.peek()).terms = new LinkedList<ATerm>(); ((s_atom_scope)this.s_atom_stack.peek()).attrs = new LinkedList<String>(); 
        try {
            // ( ID '(' attr_term ( ',' attr_term )* ')' | term comparison term | ( '{' p= 'isNull' '(' t= term ')' '}' | '{' p= 'isNotNull' '(' t= term ')' '}' ) )
            int alt19=3;
            // The first token picks the form: ID starts a relation atom S(a:t, ...); INTEGER,
            // REAL, STRING, '$' or '#NULL#' start a comparison 't op t'; '{' starts an isNull or
            // isNotNull test.
            switch ( input.LA(1) ) {
            case ID:
                {
                alt19=1;
                }
                break;
            case INTEGER:
            case REAL:
            case STRING:
            case 35:
            case 36:
                {
                alt19=2;
                }
                break;
            case 26:
                {
                alt19=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 19, 0, input);

                throw nvae;
            }

            switch (alt19) {
                case 1 :
                    // ID '(' attr_term ( ',' attr_term )* ')'
                    {
                    // Relation atoms take name:term pairs, so unlike atom() their arguments may be
                    // constants.
                    ID1=(Token)match(input,ID,FOLLOW_ID_in_s_atom901); 

                    match(input,24,FOLLOW_24_in_s_atom903); 

                    pushFollow(FOLLOW_attr_term_in_s_atom907);
                    at=attr_term();

                    state._fsp--;


                        ((s_atom_scope)this.s_atom_stack.peek()).terms.add((at!=null?at.te:null)); ((s_atom_scope)this.s_atom_stack.peek()).attrs.add((at!=null?at.attr:null)); 

                    // ( ',' attr_term )*
                    loop17:
                    do {
                        int alt17=2;
                        int LA17_0 = input.LA(1);

                        if ( (LA17_0==15) ) {
                            alt17=1;
                        }


                        switch (alt17) {
                    	case 1 :
                    	    // ',' attr_term
                    	    {
                    	    match(input,15,FOLLOW_15_in_s_atom920); 

                    	    pushFollow(FOLLOW_attr_term_in_s_atom924);
                    	    at=attr_term();

                    	    state._fsp--;


                    	        ((s_atom_scope)this.s_atom_stack.peek()).terms.add((at!=null?at.te:null)); ((s_atom_scope)this.s_atom_stack.peek()).attrs.add((at!=null?at.attr:null)); 

                    	    }
                    	    break;

                    	default :
                    	    break loop17;
                        }
                    } while (true);


                    match(input,25,FOLLOW_25_in_s_atom938); 

                     
                        // lit keeps the raw terms, constants included; sttgd flattens them later
                        // with toLiterals.
                        lit = new ALiteral((ID1!=null?ID1.getText():null), ((s_atom_scope)this.s_atom_stack.peek()).terms); 
                        // Only this alternative registers a source relation; comparisons and null
                        // tests carry no attribute names. Attribute names are recorded even where
                        // the value is a constant.
                        addSourceRelation((ID1!=null?ID1.getText():null), ((s_atom_scope)this.s_atom_stack.peek()).attrs); 
                        

                    }
                    break;
                case 2 :
                    // term comparison term
                    {
                    pushFollow(FOLLOW_term_in_s_atom950);
                    // Either operand may be a constant or a variable; t1 and t2 are tested
                    // separately below.
                    t1=term();

                    state._fsp--;


                    pushFollow(FOLLOW_comparison_in_s_atom954);
                    op=comparison();

                    state._fsp--;


                    pushFollow(FOLLOW_term_in_s_atom958);
                    t2=term();

                    state._fsp--;


                         
                        // Builds a name encoding the operator and constant operands, keeping only
                        // variable operands as terms; a variable leaves an empty slot between '#'
                        // marks. Examples: '$x > 5' gives '#op##>#5#' with terms [x]; '5 == $y'
                        // gives '#op#5#==##' with [y]; '$x != $y' gives '#op##!=##' with [x, y];
                        // '3 < 4' gives '#op#3#<#4#' with no terms.
                        String predicate = "#op";
                        final LinkedList<ATerm> terms = new LinkedList<ATerm>();
                        if (t1.isAVariable()) {
                            terms.add(t1);
                            predicate += "#";                        	
                        } else {
                            predicate += "#" + t1.getText();
                        }

                        predicate += "#" + op;

                        if (t2.isAVariable()) {
                            terms.add(t2);
                            predicate += "#";                        	
                        } else {
                            predicate += "#" + t2.getText();
                        }
                        predicate += "#";
                        
                        // Constants are already inside the name, so toLiterals on this ALiteral
                        // adds no side literals.
                        lit = new ALiteral(predicate, terms); 

                    }
                    break;
                case 3 :
                    // ( '{' p= 'isNull' '(' t= term ')' '}' | '{' p= 'isNotNull' '(' t= term ')' '}' )
                    {
                    int alt18=2;
                    int LA18_0 = input.LA(1);

                    if ( (LA18_0==26) ) {
                        // Two tokens of lookahead are needed: both forms begin with '{', and only
                        // the second token, 27 'isNull' or 29 'isNotNull', tells them apart.
                        int LA18_1 = input.LA(2);

                        if ( (LA18_1==27) ) {
                            alt18=1;
                        }
                        else if ( (LA18_1==29) ) {
                            alt18=2;
                        }
                        else {
                            NoViableAltException nvae =
                                new NoViableAltException("", 18, 1, input);

                            throw nvae;
                        }
                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("", 18, 0, input);

                        throw nvae;
                    }
                    switch (alt18) {
                        case 1 :
                            // '{' p= 'isNull' '(' t= term ')' '}'
                            {
                            match(input,26,FOLLOW_26_in_s_atom969); 

                            // p keeps the keyword token; its text becomes the predicate name
                            // below.
                            p=(Token)match(input,27,FOLLOW_27_in_s_atom973); 

                            match(input,24,FOLLOW_24_in_s_atom975); 

                            pushFollow(FOLLOW_term_in_s_atom979);
                            t=term();

                            state._fsp--;


                            match(input,25,FOLLOW_25_in_s_atom981); 

                            match(input,28,FOLLOW_28_in_s_atom983); 

                            }
                            break;
                        case 2 :
                            // '{' p= 'isNotNull' '(' t= term ')' '}'
                            {
                            match(input,26,FOLLOW_26_in_s_atom992); 

                            p=(Token)match(input,29,FOLLOW_29_in_s_atom996); 

                            match(input,24,FOLLOW_24_in_s_atom998); 

                            pushFollow(FOLLOW_term_in_s_atom1002);
                            t=term();

                            state._fsp--;


                            match(input,25,FOLLOW_25_in_s_atom1004); 

                            match(input,28,FOLLOW_28_in_s_atom1006); 

                            }
                            break;

                    }


                     
	                    // The test becomes a one-term ALiteral named 'isNull' or 'isNotNull'.
	                    // Example: {isNotNull($x)} gives isNotNull(x); with a constant term,
	                    // toLiterals later replaces it with a fresh variable plus its own equality
	                    // or isNull literal.
	                    final LinkedList<ATerm> terms = new LinkedList<ATerm>();
	                    terms.add(t);
                        lit = new ALiteral((p!=null?p.getText():null), terms);
                        

                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.s_atom_stack.pop();}
        return lit;
    }
    // $ANTLR end "s_atom"

    protected static class s_notexists_scope {
        /**
         * The inner s_atoms of one 'and not exists (...)' block, in input order.
         */
        LinkedList<ALiteral> lits;
    }
    protected Stack s_notexists_stack = new Stack();



    // $ANTLR start "s_notexists"
    // s_notexists returns [ALiteral lit] : 'not' 'exists' '(' a= s_atom ( ',' a= s_atom )* ')' ;
    public final ALiteral s_notexists() throws RecognitionException {
        this.s_notexists_stack.push(new s_notexists_scope());
        ALiteral lit = null;

        ALiteral a = null;


         ((s_notexists_scope)this.s_notexists_stack.peek()).lits = new LinkedList<ALiteral>(); 
        try {
            // ( 'not' 'exists' '(' a= s_atom ( ',' a= s_atom )* ')' )
            // 'not' 'exists' '(' a= s_atom ( ',' a= s_atom )* ')'
            {
            // Matches 'and' 'not' 'exists' '(' (types 21 to 24); sttgd only calls this rule after
            // seeing token 21.
            match(input,21,FOLLOW_21_in_s_notexists1044); 

            match(input,22,FOLLOW_22_in_s_notexists1046); 

            match(input,23,FOLLOW_23_in_s_notexists1048); 

            match(input,24,FOLLOW_24_in_s_notexists1050); 

            pushFollow(FOLLOW_s_atom_in_s_notexists1054);
            // Inner atoms go through s_atom, so relation atoms inside a not-exists block are
            // registered as source relations too.
            a=s_atom();

            state._fsp--;


                ((s_notexists_scope)this.s_notexists_stack.peek()).lits.add(a);

            // ( ',' a= s_atom )*
            loop20:
            do {
                int alt20=2;
                int LA20_0 = input.LA(1);

                if ( (LA20_0==15) ) {
                    alt20=1;
                }


                switch (alt20) {
            	case 1 :
            	    // ',' a= s_atom
            	    {
            	    match(input,15,FOLLOW_15_in_s_notexists1067); 

            	    pushFollow(FOLLOW_s_atom_in_s_notexists1071);
            	    a=s_atom();

            	    state._fsp--;


            	        ((s_notexists_scope)this.s_notexists_stack.peek()).lits.add(a);

            	    }
            	    break;

            	default :
            	    break loop20;
                }
            } while (true);


            match(input,25,FOLLOW_25_in_s_notexists1085); 

             
                final LinkedList<ATerm> terms = new LinkedList<ATerm>(); 
                // Packs the whole block into one name: for each inner literal '#[' plus its name,
                // ']#' and its term count, then '#' plus the text for each constant or a bare '#'
                // for each variable, with variables collected as terms in order. Example: S(a:$x,
                // b:3) gives '#notexists#[S]#2##3#' with terms [x]; an inner '$x > 5' contributes
                // '#[#op##>#5#]#1#'.
                String predicate = "#notexists";
                
                for (final ALiteral l : ((s_notexists_scope)this.s_notexists_stack.peek()).lits) {
                	predicate += "#[" + l.predicateName + "]#" + l.terms.size();
                	for (final ATerm t : l.terms)
                		if (t.isAConstant())
                			// If t is a constant term, we add it in the predicate name
                			predicate += "#" + t.getText();
                		else {
                			// If t is a variable term, we add it in the linked list of terms
                			predicate += "#";
                			terms.add(t);
                		}
                }
                predicate += "#";
                // A variable used in two inner atoms appears once per use in terms, e.g. S(a:$x),
                // T(b:$x) gives '#notexists#[S]#1##[T]#1##' with terms [x, x].
                lit = new ALiteral(predicate, terms); 
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.s_notexists_stack.pop();}
        return lit;
    }
    // $ANTLR end "s_notexists"


    // $ANTLR start "comparison"
    // comparison returns [String op] : (c= '==' | c= '!=' | c= '>' | c= '>=' | c= '<' | c= '<=' );
    public final String comparison() throws RecognitionException {
        String op = null;

        Token c=null;

        try {
            // (c= '==' | c= '!=' | c= '>' | c= '>=' | c= '<' | c= '<=' )
            {
            int alt21=6;
            // Accepts token 18 '==' or 30 to 34 ('!=', '>', '>=', '<', '<='); any other token
            // throws NoViableAltException.
            switch ( input.LA(1) ) {
            case 18:
                {
                alt21=1;
                }
                break;
            case 30:
                {
                alt21=2;
                }
                break;
            case 31:
                {
                alt21=3;
                }
                break;
            case 32:
                {
                alt21=4;
                }
                break;
            case 33:
                {
                alt21=5;
                }
                break;
            case 34:
                {
                alt21=6;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 21, 0, input);

                throw nvae;
            }

            switch (alt21) {
                case 1 :
                    // c= '=='
                    {
                    c=(Token)match(input,18,FOLLOW_18_in_comparison1117); 

                    }
                    break;
                case 2 :
                    // c= '!='
                    {
                    c=(Token)match(input,30,FOLLOW_30_in_comparison1123); 

                    }
                    break;
                case 3 :
                    // c= '>'
                    {
                    c=(Token)match(input,31,FOLLOW_31_in_comparison1129); 

                    }
                    break;
                case 4 :
                    // c= '>='
                    {
                    c=(Token)match(input,32,FOLLOW_32_in_comparison1135); 

                    }
                    break;
                case 5 :
                    // c= '<'
                    {
                    c=(Token)match(input,33,FOLLOW_33_in_comparison1141); 

                    }
                    break;
                case 6 :
                    // c= '<='
                    {
                    c=(Token)match(input,34,FOLLOW_34_in_comparison1147); 

                    }
                    break;

            }



              // Returns the operator's text exactly as matched; s_atom embeds it in predicate
              // names.
              op = (c!=null?c.getText():null);
              	            

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return op;
    }
    // $ANTLR end "comparison"

    protected static class atom_scope {
        /**
         * vars and attrs are filled in parallel, one entry per name:$variable argument.
         */
        LinkedList<Variable> vars;
        LinkedList<String> attrs;
    }
    protected Stack atom_stack = new Stack();



    // $ANTLR start "atom"
    // atom returns [Literal lit] : ID '(' attr_variable ( ',' attr_variable )* ')' ;
    public final Literal atom() throws RecognitionException {
        this.atom_stack.push(new atom_scope());
        Literal lit = null;

        Token ID2=null;
        attr_variable_return av = null;


         ((atom_scope)this.atom_stack.peek()).vars = new LinkedList<Variable>(); ((atom_scope)this.atom_stack.peek()).attrs = new LinkedList<String>(); 
        try {
            // ( ID '(' attr_variable ( ',' attr_variable )* ')' )
            // ID '(' attr_variable ( ',' attr_variable )* ')'
            {
            // Accepts only ID '(' name:$var, ... ')', so literals built here never carry
            // constants.
            ID2=(Token)match(input,ID,FOLLOW_ID_in_atom1177); 

            match(input,24,FOLLOW_24_in_atom1179); 

            pushFollow(FOLLOW_attr_variable_in_atom1183);
            av=attr_variable();

            state._fsp--;


                ((atom_scope)this.atom_stack.peek()).vars.add(av.var); ((atom_scope)this.atom_stack.peek()).attrs.add(av.attr); 

            // ( ',' attr_variable )*
            loop22:
            do {
                int alt22=2;
                int LA22_0 = input.LA(1);

                if ( (LA22_0==15) ) {
                    alt22=1;
                }


                switch (alt22) {
            	case 1 :
            	    // ',' attr_variable
            	    {
            	    match(input,15,FOLLOW_15_in_atom1196); 

            	    pushFollow(FOLLOW_attr_variable_in_atom1200);
            	    av=attr_variable();

            	    state._fsp--;


            	        ((atom_scope)this.atom_stack.peek()).vars.add(av.var); ((atom_scope)this.atom_stack.peek()).attrs.add(av.attr); 

            	    }
            	    break;

            	default :
            	    break loop22;
                }
            } while (true);


            match(input,25,FOLLOW_25_in_atom1214); 

             
                // The Literal is always positive here; view() builds a negated copy when it came
                // from a not-exists block.
                lit = new Literal(false, (ID2!=null?ID2.getText():null), ((atom_scope)this.atom_stack.peek()).vars); 

               // Records where this literal belongs (ontology or target)
               if (ontologyRelation) {
                   // Inside a view head the relation becomes an ontology relation; otherwise,
                   // inside a view body, it becomes a target relation only if no head has claimed
                   // the name.
                   addOntologyRelation((ID2!=null?ID2.getText():null), ((atom_scope)this.atom_stack.peek()).attrs); 
                   // Eviction keeps the maps disjoint: a relation used as a head is not reported
                   // as a target even if an earlier body mentioned it first.
                   if (targetRelations.containsKey((ID2!=null?ID2.getText():null)))
                       targetRelations.remove((ID2!=null?ID2.getText():null));
               } else if (targetRelation && !ontologyRelations.containsKey((ID2!=null?ID2.getText():null)))
            	       addTargetRelation((ID2!=null?ID2.getText():null), ((atom_scope)this.atom_stack.peek()).attrs); 

             

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
                    this.atom_stack.pop();}
        return lit;
    }
    // $ANTLR end "atom"

    public static class attr_term_return extends ParserRuleReturnScope {
        /**
         * Attribute name and its term from 'name : term'; s_atom stores them in its parallel
         * lists.
         */
        public String attr;
        public ATerm te;
    };


    // $ANTLR start "attr_term"
    // attr_term returns [String attr, ATerm te] : ID ':' t= term ;
    public final DependenciesParser.attr_term_return attr_term() throws RecognitionException {
        DependenciesParser.attr_term_return retval = new DependenciesParser.attr_term_return();
        retval.start = input.LT(1);

        Token ID3=null;
        ATerm t = null;


        try {
            // ( ID ':' t= term )
            // ID ':' t= term
            {
            ID3=(Token)match(input,ID,FOLLOW_ID_in_attr_term1236); 

            match(input,10,FOLLOW_10_in_attr_term1238); 

            pushFollow(FOLLOW_term_in_attr_term1242);
            t=term();

            state._fsp--;


                 // attr is the ID text before ':'; te may be an AVariable or an AConstant.
                 retval.attr = (ID3!=null?ID3.getText():null); retval.te = t; 
            }

            retval.stop = input.LT(-1);

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return retval;
    }
    // $ANTLR end "attr_term"

    public static class attr_variable_return extends ParserRuleReturnScope {
        /**
         * Attribute name and the resolved Variable from 'name : $var'.
         */
        public String attr;
        public Variable var;
    };


    // $ANTLR start "attr_variable"
    // attr_variable returns [String attr, Variable var] : ID ':' v= variable ;
    public final DependenciesParser.attr_variable_return attr_variable() throws RecognitionException {
        DependenciesParser.attr_variable_return retval = new DependenciesParser.attr_variable_return();
        retval.start = input.LT(1);

        Token ID4=null;
        AVariable v = null;


        try {
            // ( ID ':' v= variable )
            // ID ':' v= variable
            {
            ID4=(Token)match(input,ID,FOLLOW_ID_in_attr_variable1259); 

            match(input,10,FOLLOW_10_in_attr_variable1261); 

            pushFollow(FOLLOW_variable_in_attr_variable1265);
            v=variable();

            state._fsp--;


                 // Only the Variable object is kept, so atom() loses the $name text; sharing with
                 // other occurrences comes from the variables map.
                 retval.attr = (ID4!=null?ID4.getText():null); retval.var = v.variable; 
            }

            retval.stop = input.LT(-1);

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return retval;
    }
    // $ANTLR end "attr_variable"


    // $ANTLR start "term"
    // term returns [ATerm te] : (v= variable |c= constant );
    public final ATerm term() throws RecognitionException {
        ATerm te = null;

        AVariable v = null;

        AConstant c = null;


        try {
            // (v= variable |c= constant )
            int alt23=2;
            int LA23_0 = input.LA(1);

            // '$' (35) starts a variable; INTEGER, REAL, STRING or '#NULL#' (36) start a constant;
            // any other token throws NoViableAltException.
            if ( (LA23_0==35) ) {
                alt23=1;
            }
            else if ( ((LA23_0>=INTEGER && LA23_0<=STRING)||LA23_0==36) ) {
                alt23=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 23, 0, input);

                throw nvae;
            }
            switch (alt23) {
                case 1 :
                    // v= variable
                    {
                    pushFollow(FOLLOW_variable_in_term1285);
                    v=variable();

                    state._fsp--;


                         te = v; 

                    }
                    break;
                case 2 :
                    // c= constant
                    {
                    pushFollow(FOLLOW_constant_in_term1294);
                    c=constant();

                    state._fsp--;


                         te = c; 
                    }
                    break;

            }
        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return te;
    }
    // $ANTLR end "term"


    // $ANTLR start "variable"
    // variable returns [AVariable var] : '$' ID ;
    public final AVariable variable() throws RecognitionException {
        AVariable var = null;

        Token ID5=null;

        try {
            // ( '$' ID )
            // '$' ID
            {
            match(input,35,FOLLOW_35_in_variable1312); 

            ID5=(Token)match(input,ID,FOLLOW_ID_in_variable1314); 

                 
                // Looks up or creates the AVariable for this name in the per-dependency map, so
                // the first '$x' creates it and each later '$x' in the same rule returns that
                // object. The key is the ID text without the '$', compared as a case-sensitive
                // string.
                if (!variables.containsKey((ID5!=null?ID5.getText():null)))
                    variables.put((ID5!=null?ID5.getText():null), new AVariable((ID5!=null?ID5.getText():null)));
                var = variables.get((ID5!=null?ID5.getText():null));
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return var;
    }
    // $ANTLR end "variable"


    // $ANTLR start "constant"
    // constant returns [AConstant cst] : ( '#NULL#' | INTEGER | REAL | STRING );
    public final AConstant constant() throws RecognitionException {
        AConstant cst = null;

        Token c=null;

        try {
            // ( '#NULL#' | INTEGER | REAL | STRING )
            {
            int alt24=4;
            // Four constant forms: '#NULL#' (36), INTEGER, REAL and STRING; all are kept as text,
            // so 5 and 5.0 end up as different constants in predicate names.
            switch ( input.LA(1) ) {
            case 36:
                {
                alt24=1;
                }
                break;
            case INTEGER:
                {
                alt24=2;
                }
                break;
            case REAL:
                {
                alt24=3;
                }
                break;
            case STRING:
                {
                alt24=4;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 24, 0, input);

                throw nvae;
            }

            switch (alt24) {
                case 1 :
                    // '#NULL#'
                    {
                    c=(Token)match(input,36,FOLLOW_36_in_constant1338); 

                    }
                    break;
                case 2 :
                    // INTEGER
                    {
                    c=(Token)match(input,INTEGER,FOLLOW_INTEGER_in_constant1344); 

                    }
                    break;
                case 3 :
                    // REAL
                    {
                    c=(Token)match(input,REAL,FOLLOW_REAL_in_constant1350); 

                    }
                    break;
                case 4 :
                    // STRING
                    {
                    c=(Token)match(input,STRING,FOLLOW_STRING_in_constant1356); 

                    }
                    break;

            }


                 // Keeps the token text as written; for '#NULL#' that text is exactly what
                 // toLiterals compares against to emit isNull.
                 cst = new AConstant((c!=null?c.getText():null));
                

            }

        }

            catch (RecognitionException re) {
                throw re;
            }
        finally {
        }
        return cst;
    }
    // $ANTLR end "constant"

    public static final BitSet FOLLOW_sttgds_in_dependencies59 = new BitSet(new long[]{0x0000000000007A02L});
    /**
     * Follow sets for each sub-rule or token site, passed to pushFollow or match and used by the
     * runtime only when reporting or recovering from errors; they do not steer which alternative a
     * rule chooses.
     */
    public static final BitSet FOLLOW_exttgds_in_dependencies75 = new BitSet(new long[]{0x0000000000007A02L});
    public static final BitSet FOLLOW_egds_in_dependencies91 = new BitSet(new long[]{0x0000000000007A02L});
    public static final BitSet FOLLOW_dtgds_in_dependencies107 = new BitSet(new long[]{0x0000000000007A02L});
    public static final BitSet FOLLOW_views_in_dependencies123 = new BitSet(new long[]{0x0000000000007A02L});
    public static final BitSet FOLLOW_9_in_sttgds157 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_sttgds159 = new BitSet(new long[]{0x00000018040000F0L});
    public static final BitSet FOLLOW_sttgd_in_sttgds164 = new BitSet(new long[]{0x00000018040000F2L});
    public static final BitSet FOLLOW_11_in_exttgds198 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_exttgds200 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_tgd_in_exttgds205 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_12_in_egds239 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_egds241 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_egd_in_egds246 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_13_in_dtgds280 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_dtgds282 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_dtgd_in_dtgds287 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_14_in_views321 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_views323 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_view_in_views328 = new BitSet(new long[]{0x0000000000000012L});
    public static final BitSet FOLLOW_s_atom_in_sttgd372 = new BitSet(new long[]{0x0000000000218000L});
    public static final BitSet FOLLOW_15_in_sttgd385 = new BitSet(new long[]{0x00000018040000F0L});
    public static final BitSet FOLLOW_s_atom_in_sttgd389 = new BitSet(new long[]{0x0000000000218000L});
    public static final BitSet FOLLOW_s_notexists_in_sttgd406 = new BitSet(new long[]{0x0000000000210000L});
    public static final BitSet FOLLOW_16_in_sttgd420 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_sttgd424 = new BitSet(new long[]{0x0000000000028000L});
    public static final BitSet FOLLOW_15_in_sttgd437 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_sttgd441 = new BitSet(new long[]{0x0000000000028000L});
    public static final BitSet FOLLOW_17_in_sttgd455 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_atom_in_tgd493 = new BitSet(new long[]{0x0000000000018000L});
    public static final BitSet FOLLOW_15_in_tgd506 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_tgd510 = new BitSet(new long[]{0x0000000000018000L});
    public static final BitSet FOLLOW_16_in_tgd524 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_tgd528 = new BitSet(new long[]{0x0000000000028000L});
    public static final BitSet FOLLOW_15_in_tgd541 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_tgd545 = new BitSet(new long[]{0x0000000000028000L});
    public static final BitSet FOLLOW_17_in_tgd559 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_atom_in_egd597 = new BitSet(new long[]{0x0000000000018000L});
    public static final BitSet FOLLOW_15_in_egd610 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_egd614 = new BitSet(new long[]{0x0000000000018000L});
    public static final BitSet FOLLOW_16_in_egd628 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_variable_in_egd632 = new BitSet(new long[]{0x0000000000040000L});
    public static final BitSet FOLLOW_18_in_egd634 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_variable_in_egd638 = new BitSet(new long[]{0x0000000000028000L});
    public static final BitSet FOLLOW_15_in_egd651 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_variable_in_egd655 = new BitSet(new long[]{0x0000000000040000L});
    public static final BitSet FOLLOW_18_in_egd657 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_variable_in_egd661 = new BitSet(new long[]{0x0000000000028000L});
    public static final BitSet FOLLOW_17_in_egd675 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_atom_in_dtgd713 = new BitSet(new long[]{0x0000000000018000L});
    public static final BitSet FOLLOW_15_in_dtgd726 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_dtgd730 = new BitSet(new long[]{0x0000000000018000L});
    public static final BitSet FOLLOW_16_in_dtgd744 = new BitSet(new long[]{0x0000000000080000L});
    public static final BitSet FOLLOW_19_in_dtgd746 = new BitSet(new long[]{0x0000000000020000L});
    public static final BitSet FOLLOW_17_in_dtgd748 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_atom_in_view786 = new BitSet(new long[]{0x0000000000100000L});
    public static final BitSet FOLLOW_20_in_view798 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_view812 = new BitSet(new long[]{0x0000000000228000L});
    public static final BitSet FOLLOW_15_in_view825 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_view829 = new BitSet(new long[]{0x0000000000228000L});
    public static final BitSet FOLLOW_21_in_view844 = new BitSet(new long[]{0x0000000000400000L});
    public static final BitSet FOLLOW_22_in_view846 = new BitSet(new long[]{0x0000000000800000L});
    public static final BitSet FOLLOW_23_in_view848 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_view850 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_atom_in_view854 = new BitSet(new long[]{0x0000000002000000L});
    public static final BitSet FOLLOW_25_in_view866 = new BitSet(new long[]{0x0000000000220000L});
    public static final BitSet FOLLOW_17_in_view870 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_s_atom901 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_s_atom903 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_attr_term_in_s_atom907 = new BitSet(new long[]{0x0000000002008000L});
    public static final BitSet FOLLOW_15_in_s_atom920 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_attr_term_in_s_atom924 = new BitSet(new long[]{0x0000000002008000L});
    public static final BitSet FOLLOW_25_in_s_atom938 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_term_in_s_atom950 = new BitSet(new long[]{0x00000007C0040000L});
    public static final BitSet FOLLOW_comparison_in_s_atom954 = new BitSet(new long[]{0x00000018000000E0L});
    public static final BitSet FOLLOW_term_in_s_atom958 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_26_in_s_atom969 = new BitSet(new long[]{0x0000000008000000L});
    public static final BitSet FOLLOW_27_in_s_atom973 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_s_atom975 = new BitSet(new long[]{0x00000018000000E0L});
    public static final BitSet FOLLOW_term_in_s_atom979 = new BitSet(new long[]{0x0000000002000000L});
    public static final BitSet FOLLOW_25_in_s_atom981 = new BitSet(new long[]{0x0000000010000000L});
    public static final BitSet FOLLOW_28_in_s_atom983 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_26_in_s_atom992 = new BitSet(new long[]{0x0000000020000000L});
    public static final BitSet FOLLOW_29_in_s_atom996 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_s_atom998 = new BitSet(new long[]{0x00000018000000E0L});
    public static final BitSet FOLLOW_term_in_s_atom1002 = new BitSet(new long[]{0x0000000002000000L});
    public static final BitSet FOLLOW_25_in_s_atom1004 = new BitSet(new long[]{0x0000000010000000L});
    public static final BitSet FOLLOW_28_in_s_atom1006 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_21_in_s_notexists1044 = new BitSet(new long[]{0x0000000000400000L});
    public static final BitSet FOLLOW_22_in_s_notexists1046 = new BitSet(new long[]{0x0000000000800000L});
    public static final BitSet FOLLOW_23_in_s_notexists1048 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_s_notexists1050 = new BitSet(new long[]{0x00000018040000F0L});
    public static final BitSet FOLLOW_s_atom_in_s_notexists1054 = new BitSet(new long[]{0x0000000002008000L});
    public static final BitSet FOLLOW_15_in_s_notexists1067 = new BitSet(new long[]{0x00000018040000F0L});
    public static final BitSet FOLLOW_s_atom_in_s_notexists1071 = new BitSet(new long[]{0x0000000002008000L});
    public static final BitSet FOLLOW_25_in_s_notexists1085 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_18_in_comparison1117 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_30_in_comparison1123 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_31_in_comparison1129 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_32_in_comparison1135 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_33_in_comparison1141 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_34_in_comparison1147 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_atom1177 = new BitSet(new long[]{0x0000000001000000L});
    public static final BitSet FOLLOW_24_in_atom1179 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_attr_variable_in_atom1183 = new BitSet(new long[]{0x0000000002008000L});
    public static final BitSet FOLLOW_15_in_atom1196 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_attr_variable_in_atom1200 = new BitSet(new long[]{0x0000000002008000L});
    public static final BitSet FOLLOW_25_in_atom1214 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_attr_term1236 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_attr_term1238 = new BitSet(new long[]{0x00000018000000E0L});
    public static final BitSet FOLLOW_term_in_attr_term1242 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_ID_in_attr_variable1259 = new BitSet(new long[]{0x0000000000000400L});
    public static final BitSet FOLLOW_10_in_attr_variable1261 = new BitSet(new long[]{0x0000000800000000L});
    public static final BitSet FOLLOW_variable_in_attr_variable1265 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_variable_in_term1285 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_constant_in_term1294 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_35_in_variable1312 = new BitSet(new long[]{0x0000000000000010L});
    public static final BitSet FOLLOW_ID_in_variable1314 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_36_in_constant1338 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_INTEGER_in_constant1344 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_REAL_in_constant1350 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_STRING_in_constant1356 = new BitSet(new long[]{0x0000000000000002L});

}
