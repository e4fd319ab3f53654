/*
 * Checks that DealTupleOfIndex gives every 3-way tuple of a five-parameter space a distinct index
 * from 0 to coveringArrayNum-1. It also checks that getTupleOfIndex maps each index back to the
 * same positions and values.
 */
package com.fc.tuple;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fc.testObject.TestCaseImplement;

import interaction.DataCenter;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class DealTupleOfIndexTest {
	
	@Test
	public void indexesNumberEachTupleOnceAndMapBack(){
		int[] param = {3,2,4,2,3};
		DataCenter dataCenter = new DataCenter(param,3);
		DealTupleOfIndex DOI = new DealTupleOfIndex(dataCenter);
		// every 3-way tuple of every row, distinct by positions and values
		Set<String> tuples = new HashSet<>();
		Set<Integer> indexes = new HashSet<>();
		int[] row = new int[param.length];
		for(int r = 0; r < 3*2*4*2*3; r++){
			// Decodes r in mixed radix with position 0 counting fastest, so r = 5 gives the row
			// 2,1,0,0,0.
			for(int i = 0, rest = r; i < param.length; rest /= param[i++]){
				row[i] = rest%param[i];
			}
			Tuple all = new Tuple(param.length,new TestCaseImplement(row.clone()));
			all.setParamIndex(new int[]{0,1,2,3,4});
			for(Tuple t : all.getChildTuplesByDegree(3)){
				tuples.add(t.toString());
				int index = DOI.getIndexOfTuple(t);
				indexes.add(index);
				Tuple back = DOI.getTupleOfIndex(index);
				assertArrayEquals(t.getParamIndex(),back.getParamIndex());
				assertArrayEquals(t.getParamValue(),back.getParamValue());
			}
		}
		// Distinct indexes as many as distinct tuples, lowest 0 and highest size-1, mean the
		// numbering fills 0..coveringArrayNum-1 without gaps.
		assertEquals(tuples.size(),dataCenter.coveringArrayNum);
		assertEquals(tuples.size(),indexes.size());
		assertEquals(0,(int)indexes.stream().min(Integer::compare).get());
		assertEquals(tuples.size()-1,(int)indexes.stream().max(Integer::compare).get());
	}

}
