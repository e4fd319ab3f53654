package constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import interaction.DataCenter;

import org.junit.Test;

public class CA_ConstraintTest {
	
	@Test
	public void validPartsAreThoseSomeSolutionCompletes(){
		CA_Constraint cons = new CA_Constraint();
		cons.init(new DataCenter(new int[]{3,3,3},2));
		cons.addConstraint(2,"+",1,">",0,true);
		cons.addConstraint_reify(2,"=",1,0,"!=",0);
		cons.addConstraint_reify(2,"=",2,0,"!=",0);
		cons.addConstraint_reify(1,"=",0,0,"!=",2);
		// Had this been posted, p0 = p1 would forbid the pair (1,0) checked below.
		cons.addConstraint(0,"-",1,"=",0,false);
		// p1 = 0 forces p2 > 0 and so p0 != 0: no single constraint forbids it
		assertFalse(cons.isValidPart(new int[]{0,1},new int[]{0,0}));
		assertTrue(cons.isValidPart(new int[]{0},new int[]{0}));
		// the parts of the calls before are no longer in force, nor is the unposted constraint
		assertTrue(cons.isValidPart(new int[]{0,1},new int[]{1,0}));
		// Three pairs of parameters with 3 values each give 9 tuples per pair.
		int[] coveredMark = new int[9*3];
		assertEquals(27-5,cons.dealConstraint(coveredMark,27));
		assertEquals(5,cons.forbids.size());
		// Index 0 is the first pair of the first parameter set, p0 = 0 and p1 = 0.
		assertEquals("p0=0 p1=0",cons.forbids.get(0).toString());
		assertEquals(1,coveredMark[0]);
	}

}
