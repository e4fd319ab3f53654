/*
 * Same adaptive random covering-array construction as the unconstrained version, but under a
 * CA_Constraint: the constructor lets the constraint pre-mark tuples that cannot occur, and every
 * random row is built so each prefix passes isValidPart. process loops select, append and setCover
 * until unCovered is 0, with coveredMark shared between scoring and marking. main runs 15
 * independent constructions on one five-parameter, degree-4 model, printing the forbidden tuples,
 * array size and rows of each, and print writes each run's rows to a file named by the run number.
 */
package ca;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import constraint.CA_Constraint;

import interaction.CoveringManage;
import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ART_Cons {
	
	public DataCenter dataCenter;
	public DealTupleOfIndex DOI;
	public int[]coveredMark;
	public Integer unCovered;
	public List<int[]> coveringArray = new ArrayList();
	public static final int CANNUM = 100;
	public CA_Constraint cons;
	
	public ART_Cons(DataCenter dataCenter,CA_Constraint cons){
		coveredMark =new int[dataCenter.coveringArrayNum];
		unCovered = coveredMark.length;
		this.dataCenter = dataCenter;
		DOI = new DealTupleOfIndex(dataCenter);
		this.cons = cons;
		// Lets the constraint mark tuples that cannot occur, so unCovered counts only tuples a
		// valid row can reach.
		unCovered = cons.dealConstraint(coveredMark,unCovered);
	}
	 
	public void init(){
		
	}
	
	public static void main(String[] args){
		long start = System.currentTimeMillis();
		
		int[] param = new int[]{3,3,3,4,2};
		DataCenter dataCenter = new DataCenter(param,4);
		
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		cacs.addConstraint(2, "+", 1, ">", 0, true);
		cacs.addConstraint_reify(2, "=", 1, 0, "!=", 0);
		cacs.addConstraint_reify(2, "=", 2, 0, "!=", 0);
		cacs.addConstraint_reify(1, "=", 0, 0, "!=", 2);
		
        // Each run builds a fresh ART_Cons, so coveredMark and unCovered start over and
        // dealConstraint is applied again through the same constraint object.
        for(int i = 0 ;i<15 ; i++){
        	ART_Cons art = new ART_Cons(dataCenter,cacs);
        	System.out.println("forbidden tuples : ");
        	for(Tuple t : art.cons.forbids){
        		System.out.println(t.toString());
        	}
        	art.process();
        	System.out.println("Array Size : "+art.coveringArray.size());
			System.out.println("Specific covering Array: ");
			art.print(art.coveringArray,i);
        }
		
		long time = System.currentTimeMillis() - start;
		// Elapsed milliseconds are divided by 1000 in integer arithmetic, so 2999 ms prints as 2.
		System.out.print("time :  "+time/1000);
		
	}
	
	public int getUncovered(int[] testCase){
		int tempCover = 0;
		TestCase testCaseForTuple = new TestCaseImplement(dataCenter.n);
		for(int i= 0; i <testCase.length;i++){
			testCaseForTuple.set(i, testCase[i]);
		}
		Tuple tuple = new Tuple(testCase.length,testCaseForTuple);
		int[] indexset = new int[testCase.length];
		for(int i = 0; i < indexset.length;i++){
			indexset[i] = i;
		}
		tuple.setParamIndex(indexset);
		// Scores the row by the number of its degree-sized sub-tuples still marked 0; tuples the
		// constraint marked at construction never count.
		List<Tuple> child = tuple.getChildTuplesByDegree(dataCenter.degree);
		for(Tuple ch : child){
			int ind = DOI.getIndexOfTuple(ch);
			if(coveredMark[ind] == 0){
				tempCover ++ ;
			}
		}
		return tempCover;
	}
	
	
	public void process(){
		while(unCovered>0){
			int [] testCase = select().getData();
			coveringArray.add(testCase);
			CoveringManage cm = new CoveringManage(dataCenter);
			unCovered = cm.setCover(unCovered, coveredMark, testCase);
		}
	}
	
	public void print(int[] array){
		for(int i : array){
			System.out.print(i+" ");
		}
		System.out.println();
	}
	
	public void print(List<int[]> array,int inputi){
		for(int[]i : array){
			print(i);
		}
		 FileWriter fileWriter = null;
		 // The file for run inputi receives the same rows printed above, space-separated with CRLF
		 // line ends.
		 String filename = "G:/MR/model/getmid/ART_Cons/testcase4/" + String.valueOf(inputi) + ".txt";
         try {
             fileWriter = new FileWriter(filename);
             for (int[]i : array)
             {
            	 for (int j : i){
            		 fileWriter.write(j+" ");
            	 }
            	 fileWriter.write("\r\n");
             }
             fileWriter.close();
         } catch (IOException e) {
             e.printStackTrace();
         }
	}
	
	public TestCase select(){
		TestCase result = null;
		int adap = 0;
		// Repeats with a fresh batch while the best candidate adds nothing; ties keep the earliest
		// candidate.
		while(adap<=0){
			List<TestCase> cads = genCandidate();
			for(TestCase cad : cads){
				int unc = getUncovered(cad.getData());
				if(unc > adap){
					adap = unc;
					result = cad;
				}
			}
		}
		return result;
	}
	
	public List<TestCase> genCandidate(){
		List<TestCase> result = new ArrayList();
		for(int i = 0; i < CANNUM; i++){
			result.add(getOneRandom());
		}
		return result;
	}
	
	// builds a random test case value by value, redrawing each value until the prefix satisfies the constraints
	public TestCase getOneRandom(){
		Random r = new Random();
		int[] test = new int[dataCenter.n];
		for(int i = 0; i < test.length; i ++){
			// tempIndexes and tempValues hold positions 0..i and their values, so the check covers
			// the whole prefix; for i = 2 they are {0,1,2} and {test[0], test[1], draw}.
			int[]tempIndexes = new int[i+1];
			int[]tempValues = new int[i+1];
			for(int j = 0; j < i ;j++){
				tempIndexes[j]=j;
				tempValues[j]=test[j];
			}
			tempIndexes[i] = i;
			// Redraws only the newest value until the prefix is accepted; earlier values are never
			// revisited.
			do{
				tempValues[i]=r.nextInt(dataCenter.param[i]);	
			}while(!cons.isValidPart(tempIndexes, tempValues));
			test[i] = tempValues[i];
		}
		return new TestCaseImplement(test);
	}

}
