/*
 * Rewrites dependencies written over view predicates into dependencies over the relations that
 * define those views. Each positive literal whose predicate names a union view is replaced by that
 * view's definitions, with one alternative per definition. The constructor indexes the views by
 * predicate name. unfold() must run before the target getters return anything but null, and each
 * run rebuilds the output lists and their duplicate filters. Source-to-ontology TGDs have only
 * their conclusions unfolded and feed the source-to-target mapping. Ontology EGDs, TGDs and
 * denials are recast as DEDs, have their premises unfolded too, and end up in the target DEDs or
 * target denials.
 */
package cymeria;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CymeRia {
    /**
     * The input lists are kept exactly as passed in and are returned as they are by the getters;
     * unfold() only reads them.
     */
    private List<TupleGeneratingDependency> sourceToOntologyMapping;
    private List<EqualityGeneratingDependency> ontologyEGDs;
    private List<TupleGeneratingDependency> ontologyTGDs;
    private List<DenialConstraint> ontologyDenials;
    private List<UnionView> views;
    /**
     * The output lists stay null until unfold() runs, and each run replaces them with fresh lists.
     */
    private List<DisjunctiveEmbeddedDependency> sourceToTargetMapping;
    private List<DisjunctiveEmbeddedDependency> targetDEDs;
    private List<DenialConstraint> targetDenials;
    /**
     * Holds one entry for each fresh TGD_n predicate made by extendTarget, in the order they were
     * created.
     */
    private List<Predicate> newTargetPredicates;

    /**
     * Maps a view predicate name to its UnionView; if two views share a name, the first one in the
     * list wins.
     */
    private Map<String,UnionView> predicateToViewDict;
    /**
     * This is the suffix counter for fresh TGD_n names. It is incremented before use, so the first
     * name is TGD_1, and unfold() does not reset it, so a later call goes on counting.
     */
    private int numberNewTargetPredicates;

    /**
     * Holds the string forms of outputs already added, which the add methods use to drop
     * duplicates.
     */
    private Set<String> stMappingStrSet;
    private Set<String> targetDedStrSet;
    private Set<String> targetDenialStrSet;


    /**
     * Creates a new instance for unfolding views in dependencies.
     * @param sourceToOntologyMapping list of TGDs with source-to-target atoms in premise
     * @param ontologyEGDs list of EGDs
     */
    public CymeRia(List<TupleGeneratingDependency> sourceToOntologyMapping,  List<EqualityGeneratingDependency> ontologyEGDs, List<TupleGeneratingDependency> ontologyTGDs, List<DenialConstraint> ontologyDenials, List<UnionView> views) {
        this.sourceToOntologyMapping = sourceToOntologyMapping;
        this.ontologyEGDs = ontologyEGDs;
        this.ontologyTGDs = ontologyTGDs;
        this.ontologyDenials = ontologyDenials;
        this.views = views;
        this.sourceToTargetMapping = null;
        this.targetDEDs = null;
        this.targetDenials = null;
        this.stMappingStrSet = null;
        this.targetDedStrSet = null;
        this.targetDenialStrSet = null;
        this.newTargetPredicates = null;
        this.numberNewTargetPredicates = 0;
        this.predicateToViewDict = new HashMap<>();
        for(Iterator<UnionView> i = this.views.iterator(); i.hasNext();) {
            UnionView uv = i.next();
            // Only the first view with a given predicate name is indexed; later ones with the same
            // name are never used for unfolding, though getViews still returns them.
            if(!this.predicateToViewDict.containsKey(uv.getPredicateName())) {
                this.predicateToViewDict.put(uv.getPredicateName(), uv);
            }
        }
    }

    public void unfold() {
        // Fresh lists and sets are made on every call, so results of an earlier call are replaced
        // rather than merged.
        this.sourceToTargetMapping = new LinkedList<>();
        this.targetDEDs = new LinkedList<>();
        this.targetDenials = new LinkedList<>();
        this.newTargetPredicates = new LinkedList<>();
        this.stMappingStrSet = new HashSet<>();
        this.targetDedStrSet = new HashSet<>();
        this.targetDenialStrSet = new HashSet<>();
        // This order fixes the TGD_n numbering and the order of the output lists:
        // source-to-ontology TGDs first, then EGDs, ontology TGDs and denials.
        for(Iterator<TupleGeneratingDependency> i = this.sourceToOntologyMapping.iterator(); i.hasNext();) {
            TupleGeneratingDependency t = i.next();
            unfoldSourceToOntologyTGD(t);
        }
        for(Iterator<EqualityGeneratingDependency> i = this.ontologyEGDs.iterator(); i.hasNext();) {
            EqualityGeneratingDependency e = i.next();
            unfoldOntologyEGD(e);
        }
        for(Iterator<TupleGeneratingDependency> i = this.ontologyTGDs.iterator(); i.hasNext();) {
            TupleGeneratingDependency t = i.next();
            unfoldOntologyTGD(t);
        }
        for(Iterator<DenialConstraint> i = this.ontologyDenials.iterator(); i.hasNext();) {
            DenialConstraint d = i.next();
            unfoldOntologyDenial(d);
        }
    }

    /**
     * Each add method simplifies first and then keys on toString, which names variables x1, x2 and
     * so on in order of first appearance. Two results that differ only by a consistent renaming,
     * with the same literal order, therefore give the same string, and only the first is kept.
     */
    private void addSourceToTargetMapping(DisjunctiveEmbeddedDependency stded) {
        stded = stded.simplify();
        if (stMappingStrSet.add(stded.toString())) {
            this.sourceToTargetMapping.add(stded);
        }
    }

    private void addTargetDED(DisjunctiveEmbeddedDependency ded) {
        ded = ded.simplify();
        if (targetDedStrSet.add(ded.toString())) {
            this.targetDEDs.add(ded);
        }
    }

    private void addTargetDenial(DenialConstraint dc) {
        dc = dc.simplify();
        if (targetDenialStrSet.add(dc.toString())) {
            this.targetDenials.add(dc);
        }
    }

    /**
     * Unfolds positive literals in the list.
     * @param literals
     * @return alternative list of literals
     */
    private List<List<Literal>> unfoldPositiveLiteralsInList(List<Literal> literals) {
        // Wraps one conjunction as the only alternative. The result lists the conjunctions it
        // splits into, one per combination of view definitions.
        List<List<Literal>> alternatives = new LinkedList<>();
        alternatives.add(literals);
        return unfoldPositiveLiteralsInAlternatives(alternatives);
    }

    /**
     * Unfolds positive literals in alternatives.
     * @param alternatives list of alternatives
     * @return alternative list of literals
     */
    private List<List<Literal>> unfoldPositiveLiteralsInAlternatives(List<List<Literal>> alternatives) {
        // Each call unfolds exactly one literal: the first positive literal with a view predicate,
        // found by scanning alternatives in order and then their literals in order. It then
        // recurses on the rewritten list until no alternative holds one. Negated view literals are
        // left in place. Recursion stops only when no positive view literal remains, so a view
        // body must not lead back to the view being unfolded.
        boolean found = false;
        List<List<Literal>> prefix = new LinkedList<List<Literal>>();
        List<Literal> subprefix = null;
        Literal distinguishedLiteral = null;
        List<Literal> subsufix = new LinkedList<Literal>();
        List<List<Literal>> sufix = new LinkedList<List<Literal>>();
        for(Iterator<List<Literal>> i1 = alternatives.iterator(); i1.hasNext();) {
            List<Literal> alt = i1.next();
            // Once the literal is found, the remaining alternatives go to sufix untouched, and the
            // remaining literals of the current alternative go to subsufix.
            if (!found) {
                subprefix = new LinkedList<Literal>();
                for(Iterator<Literal> i2 = alt.iterator(); i2.hasNext();) {
                    Literal lit = i2.next();
                    if (!found) {
                        if (!lit.isNegated() && predicateToViewDict.containsKey(lit.getPredicateName())) {
                            found = true;
                            distinguishedLiteral = lit;
                        } else {
                            subprefix.add(lit);
                        }
                    } else {
                        subsufix.add(lit);
                    }
                }
                // An alternative with no positive view literal is kept whole in prefix.
                if (!found) {
                    prefix.add(alt);
                }
            } else {
                sufix.add(alt);
            }
        }
        if (found) {
            List<List<Literal>> newAlternatives = new LinkedList<List<Literal>>();
            newAlternatives.addAll(prefix); // 1. Adding prefix
            // Example: alternatives [[A(x), V(x,y), B(y)]], with V defined once by C(x,z) and once
            // by D(y), give [[A(x), C(x,z'), B(y)], [A(x), D(y), B(y)]]. Here z' is a fresh
            // variable from Literal.unfold, and the new alternatives sit where the old one was.
            List<List<Literal>> subalts = distinguishedLiteral.unfold(predicateToViewDict.get(distinguishedLiteral.getPredicateName())); // 2. Unfolding distinguised literal
            for(Iterator<List<Literal>> i1 = subalts.iterator(); i1.hasNext();) {
                List<Literal> subalt = i1.next();
                List<Literal> newSubalternative = new LinkedList<Literal>(); // 3. Adding alternatives of the distinguised literal, with the subprefix
                newSubalternative.addAll(subprefix);
                newSubalternative.addAll(subalt);
                newSubalternative.addAll(subsufix);
                newAlternatives.add(newSubalternative);
            }
            newAlternatives.addAll(sufix); // 4. Adding sufix
            // The scan restarts from the beginning because the inserted bodies may themselves
            // contain view literals.
            return unfoldPositiveLiteralsInAlternatives(newAlternatives);
        } else {
            return alternatives;
        }
    }

    private void unfoldSourceToOntologyTGD(TupleGeneratingDependency t) {
        // Only the conclusion is unfolded; the premise passes through unchanged, and the single
        // conclusion conjunction becomes the DED's only alternative before unfolding splits it.
        List<List<Literal>> dedConclusion = new LinkedList<List<Literal>>();
        dedConclusion.add(t.getConclusion());
        DisjunctiveEmbeddedDependency ded = new DisjunctiveEmbeddedDependency(t.getPremise(), dedConclusion);
        DisjunctiveEmbeddedDependency stded = unfoldDED(ded);
        addSourceToTargetMapping(stded);
    }

    private DisjunctiveEmbeddedDependency unfoldDED(DisjunctiveEmbeddedDependency ded) {
        Literal tgdLit;
        LinkedList<Literal> denialPremise;
        DenialConstraint d;
        Literal positiveLit;
        LinkedList<Literal> newAlt;
        // The premise is not touched here; unfoldOntologyDED unfolds premises before calling this
        // method.
        List<List<Literal>> conclusion = unfoldPositiveLiteralsInAlternatives(ded.getConclusion());
        List<List<Literal>> newConclusion = new LinkedList<List<Literal>>();
        for(Iterator<List<Literal>> i1 = conclusion.iterator(); i1.hasNext();) {
            List<Literal> alt = i1.next();
            // This must run before the inner loop, because the fresh literal it returns becomes
            // the first atom of every denial built from this alternative's negated literals.
            tgdLit = extendTarget(alt);
            newAlt = new LinkedList<>();
            for (Iterator<Literal> i2 = alt.iterator(); i2.hasNext(); ) {
                Literal lit = i2.next();
                if (lit.isNegated()) {
                    denialPremise = new LinkedList<>();
                    denialPremise.add(tgdLit);
                    // Example: the alternative [R(x,y), not S(y,z)] yields the fresh TGD_1(y,z)
                    // and the denial TGD_1(y,z), S(y,z) -> false, which is unfolded and stored
                    // through unfoldDenial. The kept alternative becomes [R(x,y), TGD_1(y,z)].
                    positiveLit = new Literal(false,lit.getPredicateName(), lit.getVariables());
                    denialPremise.add(positiveLit);
                    d = new DenialConstraint(denialPremise);
                    unfoldDenial(d);
                } else {
                    newAlt.add(lit);
                }
            }
            // extendTarget returns null when this alternative's negated literals carry no
            // variables, and then no fresh atom is appended.
            if (tgdLit != null) {
                newAlt.add(tgdLit);
            }
            newConclusion.add(newAlt);
        }
        return new DisjunctiveEmbeddedDependency(ded.getPremise(), newConclusion);
    }

    /**
     * Sorts the premise into positive and negated literals, appending them in their original order
     * to the two lists the caller supplies; the premise list itself is not changed.
     */
    private void removeNegatedLiteralsFromPremise(List<Literal> premise, List<Literal> newPremise, List<Literal> negatedLiterals) {
        for(Iterator<Literal> i1 = premise.iterator(); i1.hasNext();) {
            Literal lit = i1.next();
            if (!lit.isNegated()) {
                newPremise.add(lit);
            } else {
                negatedLiterals.add(lit);
            }
        }
    }

    /**
     * Unfolding the premise can split one dependency into several, one per alternative premise,
     * and each is handled and stored on its own. A negated premise literal not(P) moves into the
     * conclusion as a new disjunct P, because "not P and B implies C" is equivalent to "B implies
     * C or P". After unfoldDED, a result with no alternatives is stored as a denial and any other
     * result as a target DED.
     */
    private void unfoldOntologyDED(DisjunctiveEmbeddedDependency oded) {
        List<List<Literal>> altPremises = unfoldPositiveLiteralsInList(oded.getPremise());
        for(Iterator<List<Literal>> i1 = altPremises.iterator(); i1.hasNext();) {
            List<Literal> premise = i1.next();
            List<Literal> newPremise = new LinkedList<Literal>(); // 1. Removing negative literals from the premise
            List<Literal> negatedLits = new LinkedList<Literal>();
            removeNegatedLiteralsFromPremise(premise, newPremise, negatedLits);
            // The list is copied so that appending disjuncts does not change the list held by
            // oded, which every alternative premise in this loop shares.
            List<List<Literal>> newConclusion = new LinkedList<List<Literal>>(oded.getConclusion()); // 2. Adding negative-literals in premise as positive literals in conclusion
            for(Iterator<Literal> i2 = negatedLits.iterator(); i2.hasNext();) {
                Literal negLit = i2.next();
                List<Literal> disjunctand = new LinkedList<Literal>();
                disjunctand.add(new Literal(false,negLit.getPredicateName(), negLit.getVariables()));
                newConclusion.add(disjunctand);
            }
            DisjunctiveEmbeddedDependency ded = new DisjunctiveEmbeddedDependency(newPremise, newConclusion); // 3. Creating new unfoldDED with this premise
            ded = unfoldDED(ded);
            // The conclusion is empty only when the input had no conclusion and its premise had no
            // negated literals. For example, the denial V(x), not P(x) -> false instead becomes a
            // DED body -> P(x) for each definition of V.
            if (ded.getConclusion().isEmpty()) {
                addTargetDenial(new DenialConstraint(ded.getPremise()));
            } else {
                addTargetDED(ded);
            }
        }
    }

    private void unfoldDenial(DenialConstraint d)
    {
        // A denial is treated as a DED with no alternatives, so it goes through the same premise
        // unfolding and negation handling as the other dependencies.
        unfoldOntologyDED(new DisjunctiveEmbeddedDependency(d.getPremise(), new LinkedList<List<Literal>>()));
    }

    private void unfoldOntologyEGD(EqualityGeneratingDependency e) {
        // The equality becomes the single one-literal alternative of the DED.
        List<List<Literal>> dedConclusion = new LinkedList<List<Literal>>();
        List<Literal> disjunctand = new LinkedList<Literal>();
        disjunctand.add(e.getConclusion());
        dedConclusion.add(disjunctand);
        unfoldOntologyDED(new DisjunctiveEmbeddedDependency(e.getPremise(), dedConclusion));
    }

    private void unfoldOntologyTGD(TupleGeneratingDependency t) {
        // Unlike unfoldSourceToOntologyTGD, this also unfolds the premise and sends the result to
        // the target lists.
        List<List<Literal>> dedConclusion = new LinkedList<List<Literal>>();
        dedConclusion.add(t.getConclusion());
        unfoldOntologyDED(new DisjunctiveEmbeddedDependency(t.getPremise(), dedConclusion));
    }

    private void unfoldOntologyDenial(DenialConstraint d) {
        unfoldDenial(d);
    }

    private Literal extendTarget(List<Literal> conclusion)
    {
        // Collects the variables of the negated literals, each once, in order of first appearance.
        // The list keeps the order and the set detects repeats.
        LinkedList<Variable> variableList = new LinkedList<>();
        Set<Variable> variables = new HashSet<>();
        for(Iterator<Literal> i = conclusion.iterator(); i.hasNext();) {
            Literal lit = i.next();
            if (lit.isNegated()) {// Only negative literals
                for (Iterator<Variable> i2 = lit.getVariables().iterator(); i2.hasNext();) {
                    Variable var = i2.next();
                    if (variables.add(var)) // if variable not processed yet
                        variableList.add(var);
                }
            }
        }
        if (variableList.isEmpty()) {
            return null;
        } else {
            this.numberNewTargetPredicates++;
            // The arity is the number of distinct variables, which equals the length of
            // variableList. For example, not S(y,z) and not T(z,w) give TGD_n over (y,z,w) with
            // arity 3. Each call that gets here also changes the counter and newTargetPredicates.
            Predicate pred = new Predicate("TGD_" + this.numberNewTargetPredicates, variables.size());
            this.newTargetPredicates.add(pred);
            return new Literal(false, pred.getName(), variableList);
        }
    }

    /**
     * Return a list of TGDs with source-to-target atoms in the premise.
     * @return
     */
    public List<TupleGeneratingDependency> getSourceToOntologyMapping() {
        return sourceToOntologyMapping;
    }

    /**
     * Return a list of EGDs in the ontology.
     * @return
     */
    public List<EqualityGeneratingDependency> getOntologyEGDs() {
        return ontologyEGDs;
    }

    /**
     * Returns a list of TGDs in the ontology.
     * @return
     */
    public List<TupleGeneratingDependency> getOntologyTGDs() {
        return ontologyTGDs;
    }

    /**
     * Returns a list of denial constraints in the ontology.
     * @return
     */
    public List<DenialConstraint> getOntologyDenials() {
        return ontologyDenials;
    }

    /**
     * Returns a list of union views over source schema.
     * @return
     */
    public List<UnionView> getViews() {
        return views;
    }

    /**
     * Returns a list of source-to-target mappings.
     * @return
     */
    public List<DisjunctiveEmbeddedDependency> getSourceToTargetMapping() {
        // Returns null until unfold() has run; afterwards it returns the live output list itself.
        return sourceToTargetMapping;
    }

    /**
     * Returns a list of denial constraints in the target schema.
     * @return
     */
    public List<DenialConstraint> getTargetDenials() { return targetDenials; }

    /**
     * Returns a list of embedded dependencies in the target side.
     * @return
     */
    public List<DisjunctiveEmbeddedDependency> getTargetDEDs() { return targetDEDs; }

    /**
     * Returns a list of new relLiteral predicates used in embedded dependencies of the target schema.
     * @return
     */
    public List<Predicate> getNewTargetPredicates() {
        return newTargetPredicates;
    }
}
