/*
 * Checks, on two parameters with 2 and 3 values under p0 != p1, that follow-ups keep both the
 * relation and the posted constraint. It also checks that genCandidateOnes lists them and tallies
 * its counters, and that a relation with no solution yields null.
 */
package metaMorphic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.util.List;

import org.chocosolver.solver.constraints.Constraint;
import org.junit.Test;

public class MetaRelationTest {
	
	@Test
	public void followUpsKeepTheRelationAndTheConstraints(){
		CA_Constraint cons = new CA_Constraint();
		cons.init(new DataCenter(new int[]{2,3},2));
		cons.addConstraint(0,"-",1,"!=",0,true);
		MetaRelation metaRelation = new MetaRelation(cons);
		Constraint[] keepFirst = {metaRelation.addMrPart_1(0,"-",0,"=",0)};
		Constraint[] firstFromSecond = {metaRelation.addMrPart_1(0,"-",1,"=",0)};
		Constraint[] secondFromFirst = {metaRelation.addMrPart_1(1,"-",0,"=",0)};
		Integer[] counters = {0,0,0,0};
		// Source 0,2 with p0 kept at 0 leaves p1 of 1 or 2, since p1 = 0 would break p0 != p1.
		List<int[]> follows = metaRelation.genCandidateOnes(new int[]{0,2},keepFirst,counters);
		assertEquals(2,follows.size());
		assertArrayEquals(new int[]{0,1},follows.get(0));
		assertArrayEquals(new int[]{0,2},follows.get(1));
		// the follow-up would need p0 = 2, outside its domain
		assertNull(metaRelation.genCandidateOnes(new int[]{0,2},firstFromSecond,counters));
		assertNull(metaRelation.genOne(new int[]{0,2},firstFromSecond));
		// genOne leaves counters untouched, so they hold one call with follow-ups, one without,
		// and two follow-ups.
		assertArrayEquals(new Integer[]{0,1,1,2},counters);
		// p1 = 1 leaves p0 = 0 alone under p0 != p1
		assertArrayEquals(new int[]{0,1},metaRelation.genOne(new int[]{1,0},secondFromFirst));
	}

}
