package constraint;

import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import interaction.DataCenter;

import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.Model;
import org.chocosolver.solver.Solver;
import org.chocosolver.solver.constraints.Constraint;
import org.chocosolver.solver.variables.IntVar;

/**
 * The constraints on the parameters of a covering array, as a Choco model with one variable per
 * parameter.
 */
public class CA_Constraint {
	
	public DataCenter dataCenter;
	public DealTupleOfIndex DOI;
	public Model model;
	public IntVar[] params;
	/**
	 * The degree-way tuples that no valid test case holds, as found by the last dealConstraint.
	 */
	public List<Tuple> forbids = new ArrayList<>();
	
	public void init(DataCenter dataCenter){
		this.dataCenter = dataCenter;
		DOI = new DealTupleOfIndex(dataCenter);
		model = new Model();
		// Unposted constraints, as from addConstraint(..., false) or MetaRelation, are meant to be.
		model.getSettings().setCheckDeclaredConstraints(false);
		params = new IntVar[dataCenter.n];
		for(int i = 0; i < params.length; i++){
			// The domain 0..param[i]-1 is the same value range the tuple indexes use.
			params[i] = model.intVar("p"+i,0,dataCenter.param[i]-1);
		}
	}
	
	/**
	 * The constraint p_a op1 p_b op2 c, e.g. (2, "+", 1, ">", 0) for p2 + p1 > 0; posted when post
	 * is true.
	 */
	public Constraint addConstraint(int a,String op1,int b,String op2,int c,boolean post){
		Constraint constraint = model.arithm(params[a],op1,params[b],op2,c);
		if(post){
			constraint.post();
		}
		return constraint;
	}
	
	// posts: if p_a op1 va then p_b op2 vb
	public void addConstraint_reify(int a,String op1,int va,int b,String op2,int vb){
		model.ifThen(model.arithm(params[a],op1,va),model.arithm(params[b],op2,vb));
	}
	
	/**
	 * Whether some complete test case satisfying every posted constraint has values[k] at
	 * indexes[k].
	 */
	public boolean isValidPart(int[] indexes,int[] values){
		Constraint[] fixed = new Constraint[indexes.length];
		for(int k = 0; k < indexes.length; k++){
			// These equalities are in force only for the solve call below.
			fixed[k] = model.arithm(params[indexes[k]],"=",values[k]);
		}
		return !solve(fixed,params,false).isEmpty();
	}
	
	/**
	 * Solves the model with extra posted for this call only, and returns the values of read in the
	 * first solution, or in every solution when all is true.
	 */
	public List<int[]> solve(Constraint[] extra,IntVar[] read,boolean all){
		List<int[]> result = new ArrayList<>();
		model.post(extra);
		Solver solver = model.getSolver();
		// One solver run per solution; with all true, the number of runs can reach the product of
		// the domain sizes.
		while((all || result.isEmpty()) && solver.solve()){
			int[] values = new int[read.length];
			for(int i = 0; i < read.length; i++){
				values[i] = read[i].getValue();
			}
			result.add(values);
		}
		// The reset comes first so the model can be changed again. Unposting then removes extra,
		// so later calls see only the posted constraints.
		solver.reset();
		model.unpost(extra);
		return result;
	}
	
	/**
	 * Lists in forbids every degree-way tuple that no valid test case holds and marks it covered;
	 * returns how many stay uncovered.
	 */
	public int dealConstraint(int[] coveredMark,int unCovered){
		// Each call replaces the list instead of adding to it.
		forbids = new ArrayList<>();
		for(int i = 0; i < coveredMark.length; i++){
			// One solver run per tuple; coveredMark must have coveringArrayNum entries.
			Tuple tuple = DOI.getTupleOfIndex(i);
			if(!isValidPart(tuple.getParamIndex(),tuple.getParamValue())){
				forbids.add(tuple);
				// A tuple already marked is not counted again, so unCovered drops only for newly
				// marked ones.
				if(coveredMark[i] == 0){
					coveredMark[i] = 1;
					unCovered--;
				}
			}
		}
		return unCovered;
	}

}
