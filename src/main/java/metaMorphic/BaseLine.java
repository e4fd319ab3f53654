/*
 * Builds a constrained covering array and derives follow-up test cases from its rows, then writes
 * both to one text file. main sets up a seven-parameter model and one relation, runs ART_Cons, and
 * passes its covering array to BaseLine. BaseLine.process asks MetaRelation.genOne for one
 * follow-up per source row and relation, keeping only non-null results.
 */
package metaMorphic;

import ca.ART_Cons;

import constraint.CA_Constraint;

import interaction.DataCenter;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.chocosolver.solver.constraints.Constraint;

public class BaseLine {
	public List<int[]> sourceSet;
	public MetaRelation metaRelation;
	public List<int[]> followSet;
	public BaseLine(MetaRelation metaRelation,List<int[]> sourceSet){
		this.metaRelation = metaRelation;
		this.sourceSet = sourceSet;
		followSet = new ArrayList<>();
	}
	/**
	 * Sources form the outer loop, so followSet is grouped by source row. Null results are
	 * dropped, so with 10 rows and one relation followSet holds at most 10 rows.
	 */
	public void process(){
		for(int[] source:sourceSet)
			for(Constraint[] cs:metaRelation.MR){
				int[] follow = metaRelation.genOne(source, cs);
				if(follow != null)
					followSet.add(follow);
			}
	}
	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		// args[0] is a path prefix, args[1] the degree and args[2] a file index; for example
		// "out/", "2" and "5" write out/2/5.txt.
		int degree = Integer.valueOf(args[1]);
		String path = args[0] + String.valueOf(degree) + "/";
		int[] param = {3,2,2,2,3,3,3};
		DataCenter dataCenter = new DataCenter(param, degree);
		CA_Constraint cacs = new CA_Constraint();
		cacs.init(dataCenter);
		MetaRelation metaRelation = new MetaRelation(cacs);
	
		// Each of the seven entries pairs a parameter index with another: 1 with 2 and 4 with 5,
		// which have equal value counts in param, and 0, 3 and 6 each with itself.
		Constraint[] mr = new Constraint[param.length];
		mr[0] = metaRelation.addMrPart_1(0, "-", 0, "=", 0);
		mr[1] = metaRelation.addMrPart_1(1, "-", 2, "=", 0);
		mr[2] = metaRelation.addMrPart_1(2, "-", 1, "=", 0);
		mr[3] = metaRelation.addMrPart_1(3, "-", 3, "=", 0);
		mr[4] = metaRelation.addMrPart_1(4, "-", 5, "=", 0);
		mr[5] = metaRelation.addMrPart_1(5, "-", 4, "=", 0);
		mr[6] = metaRelation.addMrPart_1(6, "-", 6, "=", 0);
		metaRelation.addMR(mr);
		
		int inputi = Integer.valueOf(args[2]);
		ART_Cons art = new ART_Cons(dataCenter,cacs);
		art.process();
		FileWriter fileWriter = null;
		String filename = path + String.valueOf(inputi) +".txt";
		try {
			fileWriter = new FileWriter(filename);
			for(int[] i1:art.coveringArray){
				for(int j:i1){
					fileWriter.write(j +" ");
				}
				fileWriter.write("\r\n");
			}
			BaseLine baseLine = new BaseLine(metaRelation, art.coveringArray);
			baseLine.process();
			// The printed time covers generation, derivation and writing the covering array, but
			// not writing the follow-up rows.
			long time = System.currentTimeMillis() - start;
			System.out.print(time);
			for(int[] i1:baseLine.followSet){
				for(int j:i1){
					fileWriter.write(j +" ");
				}
				fileWriter.write("\r\n");
			}
			
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
