/*
 * Parses a '#'-delimited token stream that describes one predicate and rewrites it as condition
 * text, using the ANTLR runtime Parser. hashPred is the entry point: from one or two lookahead
 * tokens it picks a comparison ('#' 'op' ...), a not-exists group ('#' 'notexists' ...) or a plain
 * identifier. An empty constant slot takes the next Variable from the caller's iterator. usedVars
 * maps each Variable to a "$x<n>" name across calls, and numFreshVar goes in as an argument and
 * comes back as newNumFreshVar, which the caller must pass to its next call. hashNotExists calls
 * hashPred for each bracketed member, stores each member's parts in a per-call scope, then builds
 * the "and not exists(...)" text using attribute names from relations. Each rule reports and
 * recovers from recognition errors itself and returns whatever it had filled in.
 */
package cymeria.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;

import cymeria.Variable;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.Parser;
import org.antlr.runtime.ParserRuleReturnScope;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

@SuppressWarnings("all")
public class HashPredicateParser extends Parser {
	/**
	 * Indexed by token type, so each literal's position is the number the rules test: '#' is 9,
	 * '[' 15, ']' 16, 'notexists' 17 and 'op' 18.
	 */
	public static final String[] tokenNames = new String[] { "<invalid>",
			"<EOR>", "<DOWN>", "<UP>", "ID", "INTEGER", "REAL", "STRING",
			"'!='", "'#'", "'<'", "'<='", "'=='", "'>'", "'>='", "'['", "']'",
			"'notexists'", "'op'" };
	public static final int EOF = -1;
	/**
	 * The rule methods test these literal types as raw numbers rather than by these names.
	 */
	public static final int T__8 = 8;
	public static final int T__9 = 9;
	public static final int T__10 = 10;
	public static final int T__11 = 11;
	public static final int T__12 = 12;
	public static final int T__13 = 13;
	public static final int T__14 = 14;
	public static final int T__15 = 15;
	public static final int T__16 = 16;
	public static final int T__17 = 17;
	public static final int T__18 = 18;
	/**
	 * The rules test a constant with the range INTEGER to STRING, which depends on INTEGER, REAL
	 * and STRING being the consecutive types 5, 6 and 7.
	 */
	public static final int ID = 4;
	public static final int INTEGER = 5;
	public static final int REAL = 6;
	public static final int STRING = 7;

	// delegates
	public Parser[] getDelegates() {
		return new Parser[] {};
	}

	/**
	 * Starts with a fresh RecognizerSharedState, which holds the follow-set stack and the
	 * error-recovery flag.
	 */
	public HashPredicateParser(TokenStream input) {
		this(input, new RecognizerSharedState());
	}

	public HashPredicateParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}

	public String[] getTokenNames() {
		return HashPredicateParser.tokenNames;
	}

	public String getGrammarFileName() {
		return "HashPredicate.g";
	}

	/**
	 * isHash is true for the comparison and not-exists forms and false for a bare ID. isNotExists
	 * is true only for the not-exists form. vars holds the Variables drawn while parsing.
	 */
	public static class hashPred_return extends ParserRuleReturnScope {
		public String str;
		public LinkedList<Variable> vars;
		public boolean isHash;
		public boolean isNotExists;
		public int newNumFreshVar;
	};

	// $ANTLR start "hashPred"
	// hashPred[Iterator<Variable> varIter,
	// HashMap<Variable, String> usedVars, HashMap<String, ArrayList<String>>
	// relations, boolean dbms, int numFreshVar] returns [String str,
	// LinkedList<Variable> vars, boolean isHash, boolean isNotExists, int
	// newNumFreshVar] : ( hashOp[varIter, usedVars, numFreshVar] | hashNotExists[varIter,
	// usedVars, relations, dbms, numFreshVar] | ID );
	public final HashPredicateParser.hashPred_return hashPred(
			Iterator<Variable> varIter, HashMap<Variable, String> usedVars,
			HashMap<String, ArrayList<String>> relations, boolean dbms,
			int numFreshVar) throws RecognitionException {
		HashPredicateParser.hashPred_return retval = new HashPredicateParser.hashPred_return();
		retval.start = input.LT(1);

		Token id = null;
		HashPredicateParser.hashOp_return ho = null;

		HashPredicateParser.hashNotExists_return hne = null;

		// Set before parsing, so the ID branch and a failed parse return an empty list rather than
		// null.
		retval.vars = new LinkedList<Variable>();
		try {
			// ( hashOp[varIter, usedVars, numFreshVar] |
			// hashNotExists[varIter, usedVars, relations, dbms, numFreshVar] |
			// ID )
			int alt1 = 3;
			// '#' then 'op' selects hashOp, '#' then 'notexists' selects hashNotExists, and ID
			// selects a plain atom name. Any other start throws NoViableAltException, which the
			// catch below handles.
			int LA1_0 = input.LA(1);

			if ((LA1_0 == 9)) {
				int LA1_1 = input.LA(2);

				if ((LA1_1 == 18)) {
					alt1 = 1;
				} else if ((LA1_1 == 17)) {
					alt1 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 1,
							1, input);

					throw nvae;
				}
			} else if ((LA1_0 == ID)) {
				alt1 = 3;
			} else {
				NoViableAltException nvae = new NoViableAltException("", 1, 0,
						input);

				throw nvae;
			}
			switch (alt1) {
			case 1:
				// hashOp[varIter, usedVars, numFreshVar]
			{
				// pushFollow records the follow set for error recovery inside the called rule, and
				// the _fsp decrement after the call pops it, so the two must stay paired around
				// every rule call.
				pushFollow(FOLLOW_hashOp_in_hashPred39);
				ho = hashOp(varIter, usedVars, numFreshVar);

				state._fsp--;

				retval.isHash = true;
				retval.isNotExists = false;
				retval.vars.addAll((ho != null ? ho.vars : null));
				retval.str = (ho != null ? ho.str : null);
				retval.newNumFreshVar = (ho != null ? ho.newNumFreshVar : 0);
			}
				break;
			case 2:
				// hashNotExists[varIter, usedVars,
				// relations, dbms, numFreshVar]
			{
				pushFollow(FOLLOW_hashNotExists_in_hashPred54);
				hne = hashNotExists(varIter, usedVars, relations, dbms,
						numFreshVar);

				state._fsp--;

				retval.isHash = true;
				retval.isNotExists = true;
				retval.vars.addAll((hne != null ? hne.vars : null));
				retval.str = (hne != null ? hne.str : null);
				// This branch and hashOp can advance the fresh-variable count; a plain atom
				// returns it as given.
				retval.newNumFreshVar = (hne != null ? hne.newNumFreshVar : 0);
			}
				break;
			case 3:
				// ID
			{
				// A bare atom name: its text becomes str, and it draws no variables.
				id = (Token) match(input, ID, FOLLOW_ID_in_hashPred69);

				retval.isHash = false;
				retval.isNotExists = false;
				retval.str = (id != null ? id.getText() : null);
				retval.newNumFreshVar = numFreshVar;
			}
				break;

			}
			// stop is the last consumed token, so start..stop spans this predicate in the stream.
			retval.stop = input.LT(-1);

		} catch (RecognitionException re) {
			// The error is not rethrown. Fields set before the failure keep their values, and any
			// others keep Java defaults: str null, isHash false, newNumFreshVar 0.
			reportError(re);
			recover(input, re);
		} finally {
		}
		return retval;
	}

	// $ANTLR end "hashPred"

	protected static class hashOp_scope {
		/**
		 * Text of the left-hand constant, or null when its slot is empty and a variable must fill
		 * it.
		 */
		String const1;

		/**
		 * Same for the right-hand side.
		 */
		String const2;
	}

	/**
	 * Holds one scope per active hashOp call. Each call pushes on entry and pops in finally, so a
	 * nested call reached through hashNotExists sees its own constants via peek().
	 */
	protected Stack hashOp_stack = new Stack();

	public static class hashOp_return extends ParserRuleReturnScope {
		public String str;
		public LinkedList<Variable> vars;
		public int newNumFreshVar;
	};

	// $ANTLR start "hashOp"
	// hashOp[Iterator<Variable> varIter,
	// HashMap<Variable, String> usedVars, int numFreshVar] returns [String str,
	// LinkedList<Variable> vars, int newNumFreshVar] : '#' 'op' '#' (c1= constant |
	// ) '#' o1= operator '#' (c2= constant | ) '#' ;
	public final HashPredicateParser.hashOp_return hashOp(
			Iterator<Variable> varIter, HashMap<Variable, String> usedVars,
			int numFreshVar) throws RecognitionException {
		// Pushed before the try, so the pop in finally balances it even when parsing fails.
		hashOp_stack.push(new hashOp_scope());
		HashPredicateParser.hashOp_return retval = new HashPredicateParser.hashOp_return();
		retval.start = input.LT(1);

		String c1 = null;
		HashPredicateParser.operator_return o1 = null;

		String c2 = null;

		retval.vars = new LinkedList<Variable>();
		try {
			// '#' 'op' '#' (c1= constant | ) '#'
			// o1= operator '#' (c2= constant | ) '#'
			{
				// Requires the fixed prefix '#' 'op' '#' before the left slot.
				match(input, 9, FOLLOW_9_in_hashOp103);
				match(input, 18, FOLLOW_18_in_hashOp105);
				match(input, 9, FOLLOW_9_in_hashOp107);
				// (c1= constant | )
				int alt2 = 2;
				int LA2_0 = input.LA(1);

				// A token in the INTEGER to STRING range is a constant. A '#' means the slot is
				// empty and the separator follows at once.
				if (((LA2_0 >= INTEGER) && (LA2_0 <= STRING))) {
					alt2 = 1;
				} else if ((LA2_0 == 9)) {
					alt2 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 2,
							0, input);

					throw nvae;
				}
				switch (alt2) {
				case 1:
					// c1= constant
				{
					pushFollow(FOLLOW_constant_in_hashOp112);
					c1 = constant();

					state._fsp--;

					((hashOp_scope) hashOp_stack.peek()).const1 = c1;
				}
					break;
				case 2:
					// empty alternative
				{
					((hashOp_scope) hashOp_stack.peek()).const1 = null;
				}
					break;

				}

				// This '#' closes the left slot. The operator and its own trailing '#' follow.
				match(input, 9, FOLLOW_9_in_hashOp137);
				pushFollow(FOLLOW_operator_in_hashOp141);
				o1 = operator();

				state._fsp--;

				match(input, 9, FOLLOW_9_in_hashOp143);
				// (c2= constant | )
				int alt3 = 2;
				int LA3_0 = input.LA(1);

				if (((LA3_0 >= INTEGER) && (LA3_0 <= STRING))) {
					alt3 = 1;
				} else if ((LA3_0 == 9)) {
					alt3 = 2;
				} else {
					NoViableAltException nvae = new NoViableAltException("", 3,
							0, input);

					throw nvae;
				}
				switch (alt3) {
				case 1:
					// c2= constant
				{
					pushFollow(FOLLOW_constant_in_hashOp148);
					c2 = constant();

					state._fsp--;

					((hashOp_scope) hashOp_stack.peek()).const2 = c2;
				}
					break;
				case 2:
					// empty alternative
				{
					((hashOp_scope) hashOp_stack.peek()).const2 = null;
				}
					break;

				}

				// Closing '#'. The text is built only after the whole form has matched.
				match(input, 9, FOLLOW_9_in_hashOp169);

				Variable v;

				retval.str = "";
				// A missing constant consumes the next variable from varIter, left operand before
				// right, so varIter must yield variables in that order. Example: "# op # # < # 5
				// #" with the drawn variable named $y gives "$y < 5". A variable with no name yet
				// gets a fresh one, which later literals reuse.
				if (((hashOp_scope) hashOp_stack.peek()).const1 == null) {
					v = varIter.next();
					retval.vars.add(v);
					if (!usedVars.containsKey(v)) {
						// Post-increment: the name uses the current count, then the count
						// advances. With numFreshVar 2, the name is "$x2" and the count becomes 3.
						usedVars.put(v, "$x" + numFreshVar++);
					}
					retval.str += usedVars.get(v);
				} else {
					retval.str += ((hashOp_scope) hashOp_stack.peek()).const1;
				}
				// The operator's text is copied from the stream between its start and stop tokens,
				// so it keeps the symbol as written, with one space on each side.
				retval.str += " "
						+ ((o1 != null) ? input.toString(o1.start, o1.stop)
								: null) + " ";
				if (((hashOp_scope) hashOp_stack.peek()).const2 == null) {
					v = varIter.next();
					retval.vars.add(v);
					if (!usedVars.containsKey(v)) {
						usedVars.put(v, "$x" + numFreshVar++);
					}
					retval.str += usedVars.get(v);
				} else {
					retval.str += ((hashOp_scope) hashOp_stack.peek()).const2;
				}
				// The caller has to adopt this count, or later fresh names would repeat ones
				// already given.
				retval.newNumFreshVar = numFreshVar;

			}

			retval.stop = input.LT(-1);

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		} finally {
			hashOp_stack.pop();
		}
		return retval;
	}

	// $ANTLR end "hashOp"

	protected static class hashNotExists_scope {
		/**
		 * One entry per bracketed member, in input order, like variables, hashFlags and arities.
		 * constants has one entry per '#' slot across all members, with null for an empty slot.
		 */
		LinkedList<String> predicates;

		LinkedList<LinkedList<Variable>> variables;

		LinkedList<Boolean> hashFlags;

		LinkedList<Integer> arities;

		LinkedList<String> constants;

	}

	/**
	 * Each not-exists call has its own lists, so nested not-exists groups do not mix their
	 * members.
	 */
	protected Stack hashNotExists_stack = new Stack();

	public static class hashNotExists_return extends ParserRuleReturnScope {
		public String str;
		public LinkedList<Variable> vars;
		public int newNumFreshVar;
	};

	// $ANTLR start "hashNotExists"
	// hashNotExists[Iterator<Variable> varIter,
	// HashMap<Variable, String> usedVars, HashMap<String, ArrayList<String>>
	// relations, boolean dbms, int numFreshVar] returns [String
	// str, LinkedList<Variable> vars, int newNumFreshVar] : '#' 'notexists' (
	// '#' '[' hp= hashPred[varIter, usedVars, relations, dbms, numFreshVar ] ']'
	// '#' ar= INTEGER ( '#' (co= constant | ) )* )+ '#' ;
	public final HashPredicateParser.hashNotExists_return hashNotExists(
			Iterator<Variable> varIter, HashMap<Variable, String> usedVars,
			HashMap<String, ArrayList<String>> relations, boolean dbms,
			int numFreshVar) throws RecognitionException {
		hashNotExists_stack.push(new hashNotExists_scope());
		HashPredicateParser.hashNotExists_return retval = new HashPredicateParser.hashNotExists_return();
		retval.start = input.LT(1);

		Token ar = null;
		HashPredicateParser.hashPred_return hp = null;

		String co = null;

		((hashNotExists_scope) hashNotExists_stack.peek()).predicates = new LinkedList<String>();
		((hashNotExists_scope) hashNotExists_stack.peek()).variables = new LinkedList<LinkedList<Variable>>();
		((hashNotExists_scope) hashNotExists_stack.peek()).hashFlags = new LinkedList<Boolean>();
		((hashNotExists_scope) hashNotExists_stack.peek()).arities = new LinkedList<Integer>();
		((hashNotExists_scope) hashNotExists_stack.peek()).constants = new LinkedList<String>();
		// Collects the variables of hashed members and the variables drawn for atom slots, in the
		// order they are consumed.
		retval.vars = new LinkedList<Variable>();
		try {
			// '#' 'notexists' ( '#' '[' hp=
			// hashPred[varIter, usedVars, relations, dbms, numFreshVar ] ']' '#'
			// ar= INTEGER ( '#' (co= constant | ) )* )+ '#'
			{
				match(input, 9, FOLLOW_9_in_hashNotExists203);
				match(input, 17, FOLLOW_17_in_hashNotExists205);
				// ( '#' '[' hp= hashPred[varIter, usedVars, relations, dbms,
				// numFreshVar ] ']' '#' ar= INTEGER ( '#' (co= constant | ) )* )+
				int cnt6 = 0;
				// One or more members, each starting with '#' '['. The loop continues while those
				// two tokens lead. With no member at all, cnt6 is 0 and EarlyExitException is
				// thrown.
				loop6: do {
					int alt6 = 2;
					int LA6_0 = input.LA(1);

					if ((LA6_0 == 9)) {
						int LA6_1 = input.LA(2);

						if ((LA6_1 == 15)) {
							alt6 = 1;
						}

					}

					switch (alt6) {
					case 1:
						// '#' '[' hp= hashPred[varIter, usedVars, relations,
						// dbms, numFreshVar ] ']' '#' ar= INTEGER ( '#' (co=
						// constant | ) )*
					{
						match(input, 9, FOLLOW_9_in_hashNotExists208);
						match(input, 15, FOLLOW_15_in_hashNotExists210);
						pushFollow(FOLLOW_hashPred_in_hashNotExists214);
						// Each member gets the current count. The count is then replaced with the
						// member's result, so numbering continues through the later members and
						// the final assembly.
						hp = hashPred(varIter, usedVars, relations, dbms,
								numFreshVar);

						state._fsp--;

						((hashNotExists_scope) hashNotExists_stack.peek()).predicates
								.add((hp != null ? hp.str : null));
						((hashNotExists_scope) hashNotExists_stack.peek()).variables
								.add((hp != null ? hp.vars : null));
						((hashNotExists_scope) hashNotExists_stack.peek()).hashFlags
								.add(Boolean.valueOf((hp != null) ? hp.isHash
										: false));
						// A hashed member's variables come back from the recursion. An atom's
						// variables are added below as its empty slots draw them.
						if (hp != null && hp.isHash) {
							retval.vars.addAll((hp != null) ? hp.vars : null);
						}
						numFreshVar = (hp != null) ? hp.newNumFreshVar : 0;

						match(input, 16, FOLLOW_16_in_hashNotExists227);
						match(input, 9, FOLLOW_9_in_hashNotExists229);
						ar = (Token) match(input, INTEGER,
								FOLLOW_INTEGER_in_hashNotExists233);

						// The arity is the INTEGER after ']'. During assembly it sets how many
						// slots this member consumes.
						int arity = Integer.parseInt(ar != null ? ar.getText()
								: null);
						((hashNotExists_scope) hashNotExists_stack.peek()).arities
								.add(Integer.valueOf(arity));
						// ( '#' (co=constant | ) )*
						loop5: do {
							// Zero or more slots. A slot continues while '#' is followed by a
							// constant or another '#'. '#' then '[' starts the next member, and
							// the final '#' followed by anything else ends the group, so both exit
							// here.
							int alt5 = 2;
							int LA5_0 = input.LA(1);

							if ((LA5_0 == 9)) {
								int LA5_1 = input.LA(2);

								if (((LA5_1 >= INTEGER) && (LA5_1 <= STRING))
										|| (LA5_1 == 9)) {
									alt5 = 1;
								}

							}

							switch (alt5) {
							case 1:
								// '#' (co=constant | )
							{
								match(input, 9, FOLLOW_9_in_hashNotExists246);
								// (co=constant | )
								int alt4 = 2;
								int LA4_0 = input.LA(1);

								if (((LA4_0 >= INTEGER) && (LA4_0 <= STRING))) {
									alt4 = 1;
								} else if ((LA4_0 == 9)) {
									alt4 = 2;
								} else {
									NoViableAltException nvae = new NoViableAltException(
											"", 4, 0, input);

									throw nvae;
								}
								switch (alt4) {
								case 1:
									// co=constant
								{
									pushFollow(FOLLOW_constant_in_hashNotExists251);
									co = constant();

									state._fsp--;

									((hashNotExists_scope) hashNotExists_stack
											.peek()).constants.add(co);
								}
									break;
								case 2:
									// empty alternative
								{
									((hashNotExists_scope) hashNotExists_stack
											.peek()).constants.add(null);
									// Hashed predicates already carry their variables.
									if (hp == null || !hp.isHash) {
										// The member just added is the last entry in variables, so
										// the drawn variable joins that member's list in slot
										// order.
										Variable v = varIter.next();
										((hashNotExists_scope) hashNotExists_stack
												.peek()).variables.getLast()
												.add(v);
										retval.vars.add(v);
									}
								}
									break;

								}

							}
								break;

							default:
								break loop5;
							}
						} while (true);

					}
						break;

					default:
						if (cnt6 >= 1) {
							break loop6;
						}
						EarlyExitException eee = new EarlyExitException(6,
								input);
						throw eee;
					}
					cnt6++;
				} while (true);

				// The closing '#' of the group. The loop below assembles the output from the
				// stored lists.
				match(input, 9, FOLLOW_9_in_hashNotExists280);

				// These iterators advance together. predicates, variables, hashFlags and arities
				// have one entry per member, while cIter moves one slot at a time.
				Iterator<String> pIter = ((hashNotExists_scope) hashNotExists_stack
						.peek()).predicates.iterator();
				Iterator<LinkedList<Variable>> vsIter = ((hashNotExists_scope) hashNotExists_stack
						.peek()).variables.iterator();
				Iterator<Boolean> fIter = ((hashNotExists_scope) hashNotExists_stack
						.peek()).hashFlags.iterator();
				Iterator<Integer> aIter = ((hashNotExists_scope) hashNotExists_stack
						.peek()).arities.iterator();
				Iterator<String> cIter = ((hashNotExists_scope) hashNotExists_stack
						.peek()).constants.iterator();
				Iterator<Variable> vIter;
				String p;
				LinkedList<Variable> vs;
				boolean f;
				int a;
				String varname;
				boolean first = true;
				// Example: "# notexists # [ R ] # 2 # 5 # # #" with relations R to [A, B],
				// numFreshVar 0 and an unnamed drawn variable gives "and not exists(R(A: 5, B:
				// $x0))". With dbms set it gives "and not exists(r(a: 5, b: $x0))".
				retval.str = "and not exists(";
				while (pIter.hasNext() && fIter.hasNext() && aIter.hasNext()) {
					p = pIter.next();
					vs = vsIter.next();
					vIter = vs.iterator();
					f = fIter.next().booleanValue();
					a = aIter.next().intValue();
					if (first) {
						// The first predicate.
						first = false;
					} else if (!f) {
						// A normal atom is separated by a comma.
						retval.str += ", ";
					} else if (p.startsWith("and not exists")) {
						// A nested not exists already begins with "and".
						retval.str += " ";
					} else {
						// Any other hashed predicate is separated by a comma.
						retval.str += ", ";
					}
					if (f) {
						// Predicates other than normal atom.
						retval.str += p;
						// A hashed member still skips as many constants as its arity. This keeps
						// cIter on the next atom's slots only when each member lists exactly as
						// many slots as its arity.
						for (int i = 0; i < a; i++) {
							cIter.next();
						}
						continue;
					}
					// With dbms set, predicate and attribute names are lowercased in the output.
					// The relations lookup still uses the name as written.
					if (dbms) {
						retval.str += p.toLowerCase();
					} else {
						retval.str += p;
					}
					retval.str += "(";
					for (int i = 0; i < a; i++) {
						if (i > 0) {
							retval.str += ", ";
						}
						// The i-th slot takes the i-th attribute name listed for this predicate.
						ArrayList<String> attrs = relations.get(p);
						String attrname = attrs.get(i);
						if (dbms) {
							attrname = attrname.toLowerCase();
						}
						retval.str += attrname + ": ";
						String c = cIter.next();
						if (c != null) {
							retval.str += c;
						} else {
							// Empty slots take this member's variables in the order they were
							// drawn.
							Variable slotvar = vIter.next();
							varname = usedVars.get(slotvar);
							if (varname != null) {
								retval.str += varname;
							} else {
								// An empty slot whose variable has no name gets a fresh name,
								// which later slots with the same variable reuse. Example:
								// numFreshVar 3 and two such slots with different variables give
								// $x3 and $x4, and newNumFreshVar becomes 5.
								varname = "$x" + numFreshVar;
								numFreshVar++;
								usedVars.put(slotvar, varname);
								retval.str += varname;
							}
						}
					}
					retval.str += ")";
				}
				retval.str += ")";
				// Includes fresh names given both in nested members and during this assembly.
				retval.newNumFreshVar = numFreshVar;

			}

			retval.stop = input.LT(-1);

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		} finally {
			// Popped in finally so the scope stack stays balanced after a recognition error.
			hashNotExists_stack.pop();
		}
		return retval;
	}

	// $ANTLR end "hashNotExists"

	// $ANTLR start "constant"
	// constant returns [String value] : (c=
	// INTEGER | c= REAL | c= STRING );
	public final String constant() throws RecognitionException {
		String value = null;

		Token c = null;

		try {
			// (c= INTEGER | c= REAL | c= STRING )
			int alt7 = 3;
			// Chooses the branch by token type. Any other type throws, and after recovery the
			// method returns null.
			switch (input.LA(1)) {
			case INTEGER:
				alt7 = 1;
				break;
			case REAL:
				alt7 = 2;
				break;
			case STRING:
				alt7 = 3;
				break;
			default:
				NoViableAltException nvae = new NoViableAltException("", 7, 0,
						input);

				throw nvae;
			}
			switch (alt7) {
			case 1:
				// c= INTEGER
			{
				c = (Token) match(input, INTEGER, FOLLOW_INTEGER_in_constant303);
			}
				break;
			case 2:
				// c= REAL
			{
				c = (Token) match(input, REAL, FOLLOW_REAL_in_constant309);
			}
				break;
			case 3:
				// c= STRING
			{
				c = (Token) match(input, STRING, FOLLOW_STRING_in_constant315);
			}
				break;

			}

			// Returns the token's text unchanged, so the constant appears in the output as
			// written.
			value = (c != null ? c.getText() : null);

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		} finally {
		}
		return value;
	}

	// $ANTLR end "constant"

	public static class operator_return extends ParserRuleReturnScope {
	};

	// $ANTLR start "operator"
	// operator : ( '!=' | '<' | '<=' | '==' | '>' | '>=' );
	public final HashPredicateParser.operator_return operator()
			throws RecognitionException {
		HashPredicateParser.operator_return retval = new HashPredicateParser.operator_return();
		retval.start = input.LT(1);

		try {
			// ( '!=' | '<' | '<=' | '==' | '>' | '>=' )
			{
				// Accepts type 8 ('!=') or 10 through 14 ('<', '<=', '==', '>', '>='). The match
				// consumes one token and clears errorRecovery, as match does. Only start and stop
				// are returned, and hashOp reads the text from them.
				if (input.LA(1) == 8 || (input.LA(1) >= 10 && input.LA(1) <= 14)) {
					input.consume();
					state.errorRecovery = false;
				} else {
					MismatchedSetException mse = new MismatchedSetException(
							null, input);
					throw mse;
				}

			}

			retval.stop = input.LT(-1);

		} catch (RecognitionException re) {
			reportError(re);
			recover(input, re);
		} finally {
		}
		return retval;
	}

	// $ANTLR end "operator"

	public static final BitSet FOLLOW_hashOp_in_hashPred39 = new BitSet(
			new long[] { 0x0000000000000002L });
	/**
	 * Follow sets handed to match and pushFollow. The runtime uses them only during error
	 * recovery, to decide which tokens may legally come next after each element.
	 */
	public static final BitSet FOLLOW_hashNotExists_in_hashPred54 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_ID_in_hashPred69 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_9_in_hashOp103 = new BitSet(
			new long[] { 0x0000000000040000L });
	public static final BitSet FOLLOW_18_in_hashOp105 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashOp107 = new BitSet(
			new long[] { 0x00000000000002E0L });
	public static final BitSet FOLLOW_constant_in_hashOp112 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashOp137 = new BitSet(
			new long[] { 0x0000000000007D00L });
	public static final BitSet FOLLOW_operator_in_hashOp141 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashOp143 = new BitSet(
			new long[] { 0x00000000000002E0L });
	public static final BitSet FOLLOW_constant_in_hashOp148 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashOp169 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_9_in_hashNotExists203 = new BitSet(
			new long[] { 0x0000000000020000L });
	public static final BitSet FOLLOW_17_in_hashNotExists205 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashNotExists208 = new BitSet(
			new long[] { 0x0000000000008000L });
	public static final BitSet FOLLOW_15_in_hashNotExists210 = new BitSet(
			new long[] { 0x0000000000000210L });
	public static final BitSet FOLLOW_hashPred_in_hashNotExists214 = new BitSet(
			new long[] { 0x0000000000010000L });
	public static final BitSet FOLLOW_16_in_hashNotExists227 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashNotExists229 = new BitSet(
			new long[] { 0x0000000000000020L });
	public static final BitSet FOLLOW_INTEGER_in_hashNotExists233 = new BitSet(
			new long[] { 0x0000000000000200L });
	public static final BitSet FOLLOW_9_in_hashNotExists246 = new BitSet(
			new long[] { 0x00000000000002E0L });
	public static final BitSet FOLLOW_constant_in_hashNotExists251 = new BitSet(
			new long[] { 0x0000000000000200L });
	/**
	 * Follow set for the final '#' of hashNotExists, used only if that match fails.
	 */
	public static final BitSet FOLLOW_9_in_hashNotExists280 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_INTEGER_in_constant303 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_REAL_in_constant309 = new BitSet(
			new long[] { 0x0000000000000002L });
	public static final BitSet FOLLOW_STRING_in_constant315 = new BitSet(
			new long[] { 0x0000000000000002L });

}
