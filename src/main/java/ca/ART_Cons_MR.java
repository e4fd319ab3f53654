/*
 * Builds a constrained covering array by adaptive random selection in which candidates come either
 * from random constraint-valid rows or, with even odds once a row exists, from follow-up rows that
 * MetaRelation derives from a randomly chosen earlier row. select scores candidates by unmarked
 * degree-sized sub-tuples and process marks the winner through CoveringManage until unCovered
 * reaches 0. The static solve_result counters are reset by the constructor, bumped once per
 * relation call in genFollowCandidate and handed to genCandidateOnes, and main prints them after
 * writing the array to a file.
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

import metaMorphic.MetaRelation;

import org.chocosolver.solver.constraints.Constraint;

public class ART_Cons_MR {
	
	public DataCenter dataCenter;
	public DealTupleOfIndex DOI;
	public int[]coveredMark;
	public Integer unCovered;
	public List<int[]> coveringArray = new ArrayList();
	public static final int CANNUM = 100;
	public CA_Constraint cons;
	/**
	 * Static, so all instances share it; constructing a new instance zeroes the four slots.
	 */
	public static Integer solve_result[]=new Integer[4];
	
	public MetaRelation metaRelation;
	
	public ART_Cons_MR(DataCenter dataCenter,CA_Constraint cons,MetaRelation metaRelation){
		coveredMark =new int[dataCenter.coveringArrayNum];
		unCovered = coveredMark.length;
		this.dataCenter = dataCenter;
		DOI = new DealTupleOfIndex(dataCenter);
		this.cons = cons;
		// dealConstraint returns the count left after the constraint marks unreachable tuples.
		unCovered = cons.dealConstraint(coveredMark,unCovered);
		
		this.metaRelation = metaRelation;
		solve_result[0] = 0;
		solve_result[1] = 0;
		solve_result[2] = 0;
		solve_result[3] = 0;
	}
	 
	public void init(){
		
	}
	
	public static void main(String[] args){
		long start = System.currentTimeMillis();
		
		
		
		int degree = Integer.valueOf(args[1]);
		String path = args[0]+String.valueOf(degree)+"/";
		
  
		int[] param = new int[]{3,2,2,2,3,3,3};
		DataCenter dataCenter = new DataCenter(param,degree);
		
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		
		MetaRelation metaRelation = new MetaRelation(cacs);
    	// One relation part per parameter index, all seven gathered into a single relation by
    	// addMR.
    	Constraint mr[] = new Constraint[param.length];
    	mr[0] = metaRelation.addMrPart_1(0,"-",0,"=",0);
    	mr[1] = metaRelation.addMrPart_1(1, "-", 2, "=", 0);
    	mr[2] = metaRelation.addMrPart_1(2,"-",1,"=",0);
    	mr[3] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
    	mr[4] = metaRelation.addMrPart_1(4, "-", 5, "=", 0);
    	mr[5] = metaRelation.addMrPart_1(5,"-",4,"=",0);
    	mr[6] = metaRelation.addMrPart_1(6,"-",6,"=",0);
    	metaRelation.addMR(mr);
        
		
				int i =  Integer.valueOf(args[2]);
				
			ART_Cons_MR art = new ART_Cons_MR(dataCenter,cacs,metaRelation);
        	art.process();
        	
        	long time = System.currentTimeMillis() - start;
		System.out.print( time);
			 FileWriter fileWriter = null;
				try {
					String filename = path+String.valueOf(i)+".txt";
					fileWriter = new FileWriter(filename);
					for (int[]i1 : art.coveringArray)
		             {
		            	 for (int j : i1){
		            		 fileWriter.write(j+" ");
		            	 }
		            	 fileWriter.write("\r\n");	
		             }
		            fileWriter.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }	
		// Printed after the elapsed time: slot 0 is the number of genCandidateOnes calls, the
		// others are whatever that method recorded.
		for(int ii = 0; ii<solve_result.length;ii++){
			System.out.print(" "+solve_result[ii]);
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
	
	public void print(List<int[]> array){
		for(int[]i : array){
			print(i);
		}
	}
	
	public TestCase select(){
		TestCase result = null;
		int adap = 0,stop=0;
		while(adap<=0){
			List<TestCase> cads = null;
			// roulette(1, 2) is true half the time; with an empty array there is no source row, so
			// random candidates are used.
			boolean rou = roulette(1, 2);
			if(!rou||coveringArray.size()==0)
					cads = genCandidate();
			else
				cads = genFollowCandidate();
			for(TestCase cad : cads){
				int unc = getUncovered(cad.getData());
				if(unc > adap){
					adap = unc;
					result = cad;
				}
			}
			// When nothing in the batch adds coverage the first candidate is kept as result, so a
			// result exists if the round limit ends the loop.
			if(adap==0){
				result = cads.get(0);
			}
			stop++;
			// After 1001 rounds with no gain the loop ends and returns that first candidate, which
			// process then appends.
			if(stop>1000)
				break;
		}
		return result;
	}
	
	// returns true with probability i / j
	public boolean roulette(int i, int j){
		Random r = new Random();
		// k is uniform over 0..j-1, so for i = 1, j = 2 only k = 0 of two values gives true.
		int k = r.nextInt(j);
		if(k<i)
			return true;
		return false;
	}
	
	public List<TestCase> genCandidate(){
		List<TestCase> result = new ArrayList();
		for(int i = 0; i < CANNUM; i++){
			result.add(getOneRandom());
		}
		return result;
	}
	
	// derives follow-up candidates from a random existing test case via the metamorphic relations
	public List<TestCase> genFollowCandidate(){
		Random r = new Random();
		int randomIndex = r.nextInt(coveringArray.size());
		int source[] = coveringArray.get(randomIndex);
		List<TestCase> result = new ArrayList();
	    List<int[]> follows = new ArrayList();
			for(int i = 0 ;i < metaRelation.MR.size();i++){
				// Each relation may return several follow-ups or null; nulls are skipped, so the
				// batch size depends on the relations rather than CANNUM.
				List<int[]> tempfollows = metaRelation.genCandidateOnes(source, metaRelation.MR.get(i),solve_result);
				solve_result[0]++;
				if(tempfollows != null){
					follows.addAll(tempfollows);
				}
			}
		
		
		// If no relation yields a follow-up, a normal random batch of CANNUM rows is used instead.
		if(follows == null || follows.size()<=0){
			result = genCandidate();
		}else{
			for(int[] f:follows){
				TestCase t = new TestCaseImplement(f);
				result.add(t);
			}
		}
		return result;
	}
	
	// builds a random test case value by value, redrawing each value until the prefix satisfies the constraints
	public TestCase getOneRandom(){
		Random r = new Random();
		int[] test = new int[dataCenter.n];
		for(int i = 0; i < test.length; i ++){
			int[]tempIndexes = new int[i+1];
			int[]tempValues = new int[i+1];
			for(int j = 0; j < i ;j++){
				tempIndexes[j]=j;
				tempValues[j]=test[j];
			}
			tempIndexes[i] = i;
			do{
				tempValues[i]=r.nextInt(dataCenter.param[i]);	
			}while(!cons.isValidPart(tempIndexes, tempValues));
			test[i] = tempValues[i];
		}
		return new TestCaseImplement(test);
	}

}
