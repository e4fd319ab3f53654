/*
 * Marks in a shared coverage array the degree-way tuples that one complete test case holds. Each
 * tuple is turned into its slot by the numbering of DealTupleOfIndex, and the uncovered total is
 * counted down.
 */
package interaction;

import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

public class CoveringManage {
	
	private DataCenter dataCenter;
	private DealTupleOfIndex DOI;
	
	public CoveringManage(DataCenter dataCenter){
		this.dataCenter = dataCenter;
		DOI = new DealTupleOfIndex(dataCenter);
	}
	
	/**
	 * Marks every degree-way tuple of testCase covered in coveredMark; returns how many stay
	 * uncovered.
	 */
	public int setCover(int unCovered,int[] coveredMark,int[] testCase){
		Tuple tuple = new Tuple(testCase.length,new TestCaseImplement(testCase));
		int[] indexset = new int[testCase.length];
		for(int i = 0; i < indexset.length; i++){
			indexset[i] = i;
		}
		tuple.setParamIndex(indexset);
		for(Tuple ch : tuple.getChildTuplesByDegree(dataCenter.degree)){
			int ind = DOI.getIndexOfTuple(ch);
			// A slot already marked leaves the count unchanged, so a tuple repeated across test
			// cases is counted once.
			if(coveredMark[ind] == 0){
				coveredMark[ind] = 1;
				unCovered--;
			}
		}
		return unCovered;
	}

}
