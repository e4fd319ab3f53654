/*
 * Builds a covering array by adaptive random selection: each round draws CANNUM random rows,
 * scores each by how many of its degree-sized sub-tuples are still unmarked in coveredMark, and
 * keeps the best. process appends that row and lets CoveringManage mark its tuples and return the
 * new unCovered count, stopping at zero. coveredMark is indexed through DealTupleOfIndex, with 0
 * meaning not yet covered; getUncovered and process share it, so scores always reflect rows
 * already chosen.
 */
package ca;

import com.fc.testObject.TestCase;
import com.fc.testObject.TestCaseImplement;
import com.fc.tuple.DealTupleOfIndex;
import com.fc.tuple.Tuple;

import interaction.CoveringManage;
import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ART {
	
	public DataCenter dataCenter;
	public DealTupleOfIndex DOI;
	public int[]coveredMark;
	/**
	 * Starts at the total tuple count and is replaced by setCover's result after each added row.
	 */
	public Integer unCovered;
	public List<int[]> coveringArray = new ArrayList();
	public static final int CANNUM = 100;
	
	public ART(DataCenter dataCenter){
		coveredMark =new int[dataCenter.coveringArrayNum];
		unCovered = coveredMark.length;
		this.dataCenter = dataCenter;
		DOI = new DealTupleOfIndex(dataCenter);
	}
	 
	public void init(){
		
	}
	
	public static void main(String[] args){
		long start = System.currentTimeMillis();
		
		int degree = Integer.valueOf(args[1]);
		// With args "out/" and "2", rows go under "out/2/"; args[2] names the file, e.g.
		// "out/2/5.txt".
		String path = args[0]+String.valueOf(degree)+"/";
		
		int[] param = new int[]{3,2,2,2,3,3,3};
		
		
		DataCenter dataCenter = new DataCenter(param,degree);
		int i = Integer.valueOf(args[2]);
		ART art = new ART(dataCenter);
		art.process();
		long time = System.currentTimeMillis() - start;
		System.out.print(time);
		
		FileWriter fileWriter = null;
		 try {	
			 String filename = path + String.valueOf(i) + ".txt";
	         fileWriter = new FileWriter(filename);		 
	         for (int []ii : art.coveringArray){
	        	 for (int j:ii){
	        		 fileWriter.write(j+" ");
	        	 }
	        	 fileWriter.write("\r\n");
	         }
	         fileWriter.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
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
		// Every parameter is in the index set, so the children are the row's degree-sized
		// sub-tuples; each one still marked 0 in coveredMark adds 1, so 4 unmarked children give a
		// score of 4.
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
	}
	
	public TestCase select(){
		TestCase result = null;
		int adap = 0;
		// Only a strictly higher score replaces result, so ties keep the earliest candidate
		// (scores 3, 7, 7 pick the second); a batch whose best is 0 leaves adap at 0 and another
		// batch is drawn.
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
	
	public TestCase getOneRandom(){
		Random r = new Random();
		int[] test = new int[dataCenter.n];
		for(int i = 0; i < test.length; i ++){
			// Each value is uniform over 0 to param[i]-1, e.g. 0..2 for a 3-valued parameter.
			test[i] = r.nextInt(dataCenter.param[i]);		
		}
		return new TestCaseImplement(test);
	}

}
