package metaMorphic;

import constraint.CA_Constraint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

/**
 * Metamorphic relations between a source test case and its follow-ups, on the model of a
 * CA_Constraint: its parameter variables stand for the follow-up, and source variables are added
 * beside them, so every follow-up also satisfies its constraints.
 */
public class MetaRelation {
	
	public CA_Constraint cons;
	public IntVar[] sources;
	/**
	 * Each relation is an array of parts that must all hold.
	 */
	public List<Constraint[]> MR = new ArrayList<>();
	
	public MetaRelation(CA_Constraint cons){
		this.cons = cons;
		sources = new IntVar[cons.dataCenter.n];
		for(int i = 0; i < sources.length; i++){
			// Source variables live in the same model, so every solve also assigns them.
			sources[i] = cons.model.intVar("s"+i,0,cons.dataCenter.param[i]-1);
		}
	}
	
	/**
	 * The part "follow-up p_a op1 source p_b op2 c", not posted.
	 */
	public Constraint addMrPart_1(int a,String op1,int b,String op2,int c){
		// This part is in force only while follows hands it to solve.
		return cons.model.arithm(cons.params[a],op1,sources[b],op2,c);
	}
	
	public void addMR(Constraint[] relation){
		MR.add(relation);
	}
	
	// every follow-up of source under relation, or only the first when all is false
	private List<int[]> follows(int[] source,Constraint[] relation,boolean all){
		// copyOf pads with nulls, which the loop fills with one equality per source position.
		Constraint[] extra = Arrays.copyOf(relation,relation.length+source.length);
		for(int i = 0; i < source.length; i++){
			// Fixing every source variable leaves only the follow-up free, so each solution is a
			// distinct follow-up.
			extra[relation.length+i] = cons.model.arithm(sources[i],"=",source[i]);
		}
		// Only the follow-up variables are read; the source values are not returned.
		return cons.solve(extra,cons.params,all);
	}
	
	/**
	 * A follow-up of source under relation, or null when there is none.
	 */
	public int[] genOne(int[] source,Constraint[] relation){
		// This method changes no counter.
		List<int[]> result = follows(source,relation,false);
		return result.isEmpty() ? null : result.get(0);
	}
	
	/**
	 * Every follow-up of source under relation, or null when there is none. Counts in counters[1]
	 * the calls that found some, in counters[2] those that found none, and in counters[3] the
	 * follow-ups returned.
	 */
	public List<int[]> genCandidateOnes(int[] source,Constraint[] relation,Integer[] counters){
		List<int[]> result = follows(source,relation,true);
		if(result.isEmpty()){
			// counters needs at least 4 entries; counters[0] is never touched.
			counters[2]++;
			return null;
		}
		counters[1]++;
		counters[3] += result.size();
		return result;
	}

}
