/*
 * Runs each generator's main in process and compares tuple sets. The degree-way tuples of the
 * written rows must equal those of the whole parameter space, or of its valid rows when
 * constraints apply. The temporary folder gives each test fresh output directories.
 */
package ca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import metaMorphic.BaseLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each program's main as its README command does and checks what it writes.
 */
public class ProgramsTest {
	
	/**
	 * Value counts of the seven parameters whose full space the ART, ART_Cons_MR and BaseLine
	 * outputs are compared with.
	 */
	static final int[] PARAM = {3,2,2,2,3,3,3};
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Creates the degree-named subfolder from which the tests read run files such as 2/1.txt, and
	 * returns the root with a trailing slash.
	 */
	private String prefix(int degree){
		new File(folder.getRoot(),String.valueOf(degree)).mkdirs();
		return folder.getRoot().getPath()+"/";
	}
	
	static List<int[]> read(String file) throws IOException{
		List<int[]> rows = new ArrayList<>();
		for(String line : Files.readAllLines(Paths.get(file))){
			rows.add(Arrays.stream(line.trim().split(" ")).mapToInt(Integer::parseInt).toArray());
		}
		return rows;
	}
	
	// the degree-way tuples of the rows, each as the bit mask of its positions then its values
	static Set<String> tuples(List<int[]> rows,int degree){
		Set<String> result = new HashSet<>();
		for(int[] row : rows){
			// Each subset of exactly degree positions is taken as a bit mask, so seven positions
			// give 21 masks of two bits. The mask prefix keeps equal values at different positions
			// apart.
			for(int mask = 0; mask < 1<<row.length; mask++){
				if(Integer.bitCount(mask) != degree)
					continue;
				StringBuilder sb = new StringBuilder(mask+":");
				for(int i = 0; i < row.length; i++){
					if((mask>>i&1) == 1)
						sb.append(row[i]).append(',');
				}
				result.add(sb.toString());
			}
		}
		return result;
	}
	
	static List<int[]> allRows(int[] param){
		List<int[]> rows = new ArrayList<>();
		int[] row = new int[param.length];
		while(true){
			rows.add(row.clone());
			int i = param.length-1;
			// Adds one at the last position and carries leftwards, so with param {3,2} the row 0,1
			// becomes 1,0; a carry past position 0 ends the walk.
			while(i >= 0 && ++row[i] == param[i])
				row[i--] = 0;
			if(i < 0)
				return rows;
		}
	}
	
	static String printedBy(Runnable program){
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try{
			program.run();
		}finally{
			System.setOut(out);
		}
		return printed.toString();
	}
	
	@Test
	public void artCoversEveryPair() throws IOException{
		ART.main(new String[]{prefix(2),"2","1"});
		assertEquals(tuples(allRows(PARAM),2),tuples(read(prefix(2)+"2/1.txt"),2));
	}
	
	static boolean valid(int[] r){
		// The rules CA_ConstraintTest posts: p2+p1 > 0, p2 of 1 or 2 needs p0 != 0, and p1 = 0
		// needs p0 != 2.
		return r[2]+r[1] > 0 && (r[2] != 1 || r[0] != 0) && (r[2] != 2 || r[0] != 0) && (r[1] != 0 || r[0] != 2);
	}
	
	@Test
	public void artConsCoversEveryAllowedTupleInEachRun() throws IOException{
		// ART_Cons writes to its own relative path; surefire runs in target/.
		String dir = "G:/MR/model/getmid/ART_Cons/testcase4/";
		new File(dir).mkdirs();
		String printed = printedBy(() -> ART_Cons.main(new String[0]));
		List<int[]> validRows = new ArrayList<>();
		for(int[] row : allRows(new int[]{3,3,3,4,2})){
			if(valid(row))
				validRows.add(row);
		}
		Set<String> allowed = tuples(validRows,4);
		// Five parameters of 3,3,3,4,2 values have 72*3+54+108 = 378 four-way tuples, one set per
		// left-out parameter, so 106 of them occur in no valid row.
		assertEquals(106,378-allowed.size());
		// each run lists the forbidden tuples afresh, one a line, each starting with "p"
		assertEquals(15*106,printed.lines().filter(l -> l.startsWith("p")).count());
		for(int run = 0; run < 15; run++){
			List<int[]> rows = read(dir+run+".txt");
			assertTrue(rows.stream().allMatch(ProgramsTest::valid));
			assertEquals(allowed,tuples(rows,4));
		}
	}
	
	@Test
	public void artConsMrCoversEveryTripleAndCountsFollowUps() throws IOException{
		String printed = printedBy(() -> ART_Cons_MR.main(new String[]{prefix(3),"3","1"}));
		assertEquals(tuples(allRows(PARAM),3),tuples(read(prefix(3)+"3/1.txt"),3));
		// time, calls of genCandidateOnes, calls with follow-ups, calls without, follow-ups
		int[] c = Arrays.stream(printed.trim().split(" ")).mapToInt(Integer::parseInt).toArray();
		assertTrue(c[1] > 0);
		assertEquals(c[1],c[2]+c[3]);
		// The last check asks each successful call to return exactly one follow-up.
		assertEquals(c[2],c[4]);
	}
	
	@Test
	public void baseLineWritesRowsThenTheirFollowUps() throws IOException{
		BaseLine.main(new String[]{prefix(2),"2","1"});
		List<int[]> rows = read(prefix(2)+"2/1.txt");
		int k = rows.size()/2;
		assertEquals(tuples(allRows(PARAM),2),tuples(rows.subList(0,k),2));
		for(int j = 0; j < k; j++){
			int[] s = rows.get(j);
			// Each follow-up swaps positions 1 and 2 and positions 4 and 5 of its source.
			assertArrayEquals(new int[]{s[0],s[2],s[1],s[3],s[5],s[4],s[6]},rows.get(k+j));
		}
	}

}
